/*
 * Runs the use case that checks the BattleOfTeams feature flag. In production builds, a thrown
 * exception becomes a Result.Error, so callers only have to handle a Result.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag
import java.util.concurrent.CancellationException

// Outside production builds failures are rethrown; cancellation is never swallowed.
internal suspend fun HomeScreenViewModel.checkBattleOfTeamsVisibilityResult(): Result<Boolean> = try {
    isBattleOfTeamsVisibleUseCase(FeatureFlag.BattleOfTeams)
} catch (e: Exception) {
    if (!isProductionBuild()) throw e
    if (e is CancellationException) throw e
    // Any other Exception is wrapped here. Throwables that are not Exceptions are not caught and
    // still propagate.
    Result.Error(UnhandledExceptionError(e))
}
