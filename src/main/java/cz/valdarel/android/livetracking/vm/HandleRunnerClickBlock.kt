/*
 * Starts tracking the clicked athlete for the event in state by calling the add use case and
 * returning its Result. Unexpected exceptions are converted into an error only in production
 * builds.
 */
package cz.valdarel.android.livetracking.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import java.util.concurrent.CancellationException

internal suspend fun LiveTrackingViewModel.handleRunnerClickBlock(runner: TdsAthlete): Result<Unit> {
    return try {
        val params = AddTrackedRunnerUseCase.Params(
            athlete = runner,
            eventId = state.event?.id ?: 0
        )
        addTrackedRunner(params)
    } catch (e: Exception) {
        // The build check comes first, so outside production every exception, cancellation
        // included, is rethrown unchanged.
        if (!isProductionBuild()) throw e
        if (e is CancellationException) throw e
        Result.Error(
            UnhandledExceptionError(e)
        )
    }
}
