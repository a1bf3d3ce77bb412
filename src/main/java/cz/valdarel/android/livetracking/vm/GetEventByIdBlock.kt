/*
 * Fetches an event by id through the use case. In production builds, any exception other than
 * cancellation becomes Result.Error; in other builds it is rethrown.
 */
package cz.valdarel.android.livetracking.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.model.feature.event.domain.EventV2
import java.util.concurrent.CancellationException

internal suspend fun LiveTrackingViewModel.getEventByIdBlock(id: Long): Result<EventV2> {
    return try {
        getEventByIdUseCase(id)
    } catch (e: Exception) {
        if (!isProductionBuild()) throw e
        // Cancellation is rethrown so the calling coroutine stops instead of receiving an error
        // result.
        if (e is CancellationException) throw e
        Result.Error(
            UnhandledExceptionError(e)
        )
    }
}
