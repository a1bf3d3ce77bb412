/*
 * Contract that takes the user's registered sub-events and returns the events those sub-events
 * belong to.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.feature.user.domain.model.RegisteredSubevent
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetUserRegisteredEventsUseCase : UseCaseResult<List<RegisteredSubevent>, List<EventV2>>
