/*
 * Exposes the repository's current featured event as a Flow. Null emissions are dropped, so
 * collectors receive nothing until a non-null event is present.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetFeaturedEventUseCaseImpl(
    private val eventRepository: EventRepository,
) : GetFeaturedEventUseCase {
    override suspend operator fun invoke(): Flow<EventV2> {
        return eventRepository.getCurrentFeaturedEvent().filterNotNull()
    }
}
