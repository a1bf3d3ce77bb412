/*
 * Loads all events for the given params. On success, the use case's Result is returned unchanged.
 * In production builds, a thrown exception other than cancellation is wrapped as Result.Error.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.model.feature.event.domain.AllEventHolder
import java.util.concurrent.CancellationException

// Outside production builds failures are rethrown; cancellation is never swallowed.
internal suspend fun HomeScreenViewModel.fetchAllEventsResult(
    params: GetAllEventsUseCase.Params
): Result<AllEventHolder> = try {
    // The params are passed through exactly as given; this wrapper adds no defaults or checks.
    getAllEventsUseCase(params)
} catch (e: Exception) {
    if (!isProductionBuild()) throw e
    if (e is CancellationException) throw e
    Result.Error(UnhandledExceptionError(e))
}
