/*
 * Picks out the events a user is registered for. It fetches the upcoming events and the featured
 * event through GetAllEventsUseCase. It then keeps each event whose sub-event ids match any given
 * registration.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.model.RegisteredSubevent
import cz.valdarel.shared.model.feature.event.domain.EventV2

class GetUserRegisteredEventsUseCaseImpl(
    private val getAllEventsUseCase: GetAllEventsUseCase,
) : GetUserRegisteredEventsUseCase {
    
    override suspend operator fun invoke(params: List<RegisteredSubevent>): Result<List<EventV2>> {
        return when (val result = getAllEventsUseCase(GetAllEventsUseCase.Params(false))) {
            is Result.Success -> {
                // A null upcoming list is treated as empty, so the featured event alone may still
                // be matched.
                val upcomingEvents = result.data.upcomingEvents.orEmpty()
                val featuredEvent = result.data.featuredEvent
                val allEvents = buildList {
                    addAll(upcomingEvents)
                    if (featuredEvent != null) {
                        add(featuredEvent)
                    }
                }
                
                // Filter events where user is registered for any of their subevents
                val registeredEvents = allEvents.filter { event ->
                    event.getSubEventIds().any { subEventId ->
                        params.any { it.subeventId.toLong() == subEventId }
                    }
                }.sortedBy { it.fromDate }
                
                // Holds each event that has at least one sub-event id equal to a registration's
                // subeventId converted with toLong. For example, a registration for 42 matches an
                // event listing sub-event 42L. Empty params yields an empty list, and matches are
                // ordered by fromDate.
                Result.Success(registeredEvents)
            }
            is Result.Error -> Result.Error(result.error)
        }
    }
}
