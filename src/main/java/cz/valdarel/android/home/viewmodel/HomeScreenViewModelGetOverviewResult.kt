/*
 * Fetches the overview through its use case. In production builds, an unexpected thrown exception
 * is turned into a Result.Error carrying it.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.model.feature.home.valdarelOverview.domain.ValdaRelOverview
import java.util.concurrent.CancellationException

// Outside production builds failures are rethrown; cancellation is never swallowed.
internal suspend fun HomeScreenViewModel.getOverviewResult(): Result<ValdaRelOverview> = try {
    getOverviewUseCase()
} catch (e: Exception) {
    if (!isProductionBuild()) throw e
    // Rethrowing cancellation lets the calling coroutine stop, instead of reporting it as a failed
    // overview.
    if (e is CancellationException) throw e
    Result.Error(UnhandledExceptionError(e))
}
