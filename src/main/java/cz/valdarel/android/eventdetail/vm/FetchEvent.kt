/*
 * Loads an event by id for EventDetailScreenViewModel by calling getEventByIdUseCase inside
 * withUseCaseContext and returning its Result.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.event.domain.EventV2

internal suspend fun EventDetailScreenViewModel.getEvent(id: Long): Result<EventV2> {
    return withUseCaseContext {
        getEventByIdUseCase(id)
    }
}
