/*
 * Contract for a parameterless use case that returns the list of upcoming events.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetUpcomingEventsUseCase : UseCaseResultNoParams<List<EventV2>>
