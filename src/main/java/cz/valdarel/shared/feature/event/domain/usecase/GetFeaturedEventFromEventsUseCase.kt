/*
 * Contract that takes a list of EventV2 and returns one chosen event as a Result.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetFeaturedEventFromEventsUseCase : UseCaseResult<List<EventV2>, EventV2>
