/*
 * Contract for turning an event into the list of quick actions it offers, returned as a Result.
 */
package cz.valdarel.shared.feature.event.eventFastAction.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction

interface GetEventFastActionsUseCase :
    UseCaseResult<EventV2, List<EventFastAction>>
