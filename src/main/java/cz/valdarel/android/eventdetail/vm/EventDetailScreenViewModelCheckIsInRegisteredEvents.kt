/*
 * Asks the use case whether the event in state.id is registered, returning its Result as is or, in
 * production, an error wrapping any unexpected exception.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import java.util.concurrent.CancellationException

internal suspend fun EventDetailScreenViewModel.checkIsInRegisteredEvents(): Result<Boolean> {
    return try {
        isInRegisteredEventsUseCase(state.id)
    } catch (e: Exception) {
        // Non-production builds fail fast; production wraps unexpected errors, but never swallows cancellation.
        if (!isProductionBuild()) throw e
        // Coroutine cancellation throws this same type on the JVM.
        when (e) {
            is CancellationException -> throw e
            else -> Result.Error(UnhandledExceptionError(e))
        }
    }
}
