/*
 * Asks getFastActionUseCase, inside withUseCaseContext, for the fast actions that apply to one
 * event.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction

/**
 * Takes an already loaded EventV2, such as the one getEvent returns, rather than an id.
 */
internal suspend fun EventDetailScreenViewModel.getFastAction(
    event: EventV2,
): Result<List<EventFastAction>> = withUseCaseContext {
    getFastActionUseCase(event)
}
