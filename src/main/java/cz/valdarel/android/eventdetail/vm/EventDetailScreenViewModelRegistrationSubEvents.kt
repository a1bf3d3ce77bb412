/*
 * Calls the registration sub-events use case for the given event and turns a thrown exception into
 * an error result in production builds; in other builds the exception is rethrown.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.model.feature.event.domain.RegistrationSubEvent
import java.util.concurrent.CancellationException

@Suppress("TooGenericExceptionCaught")
suspend fun EventDetailScreenViewModel.getRegistrationSubEventsResult(eventId: Long): Result<List<RegistrationSubEvent>> = try {
    getRegistrationSubEventsUseCase(eventId)
} catch (e: Exception) {
    if (!isProductionBuild()) {
        // Crash on debug
        throw e
    }
    // Cancellation is rethrown so coroutine cancellation still propagates rather than becoming an
    // error result.
    if (e is CancellationException) throw e
    Result.Error(UnhandledExceptionError(e))
}
