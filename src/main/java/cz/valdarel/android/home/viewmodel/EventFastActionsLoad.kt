/*
 * Loads an event's fast actions through the view model and returns its result unchanged. In
 * production builds, any thrown exception other than cancellation becomes an error result instead
 * of being thrown.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import java.util.concurrent.CancellationException

internal suspend fun HomeScreenViewModel.fetchEventFastActions(event: EventV2): Result<List<EventFastAction>> {
    return try {
        getEventFastActions(event)
    } catch (e: Exception) {
        // Only production builds turn unexpected exceptions into an error result
        if (isProductionBuild()) {
            // Cancellation is rethrown so coroutine cancellation keeps propagating.
            if (e is CancellationException) {
                throw e
            }
            Result.Error(UnhandledExceptionError(e))
        } else {
            throw e
        }
    }
}
