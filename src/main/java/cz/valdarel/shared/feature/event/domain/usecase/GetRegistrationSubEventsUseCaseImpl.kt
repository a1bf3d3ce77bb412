/*
 * Turns one event's sub-events into RegistrationSubEvent entries. The event is fetched from
 * EventRepository by id, and each sub-event that has an id becomes an entry tied to that event's
 * id.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.feature.user.domain.usecase.GetSubEventRegistrationUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetUserProfileUseCase
import cz.valdarel.shared.model.feature.event.domain.RegistrationSubEvent

class GetRegistrationSubEventsUseCaseImpl(
    private val eventRepo: EventRepository,
    private val getUserProfile: GetUserProfileUseCase,
    private val getSubEventRegistrationUrl: GetSubEventRegistrationUrlUseCase,
) : GetRegistrationSubEventsUseCase {

    /**
     * params is the event id. A repository error is passed on as a new Result.Error built from its
     * error alone.
     */
    override suspend operator fun invoke(params: Long): Result<List<RegistrationSubEvent>> {
        return when (val eventResult = eventRepo.getEventById(params)) {
            is Result.Success -> {
                val event = eventResult.data
                // An event with no sub-events is reported as NoSubEvents rather than as an empty
                // success. If sub-events exist but none has an id, the result is still Success
                // with an empty list.
                if (event.subEvents.isEmpty()) {
                    Result.Error(EventError.NoSubEvents)
                } else {
                    // Sub-events without an id are skipped
                    Result.Success(
                        event.subEvents.mapNotNull { subevent ->
                            subevent.subEventId?.let { subEventId ->
                                RegistrationSubEvent(
                                    eventId = event.id,
                                    subEventId = subEventId,
                                    subEvent = subevent,
                                    registrationUrl = null,
                                    userRegisteredSubEvent = null,
                                )
                            }
                        }
                    )
                }
            }
            is Result.Error -> Result.Error(eventResult.error)
        }
    }
}
