/*
 * Picks the earliest-starting event with active live tracking from the repository's full event
 * list. It returns an error when loading fails or when no event qualifies.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.isLiveTrackingActive

class GetEventWithActiveLiveTrackingUseCaseImpl(
    private val eventRepo: EventRepository
) : GetEventWithActiveLiveTrackingUseCase {

    override suspend fun invoke(): Result<EventV2> {
        // A failed load passes on only its error and drops any attached data. With sortedBy, an
        // active event whose fromDate is null sorts ahead of every dated one and so wins.
        return when (val result = eventRepo.getAllEvents()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.data.filter {
                it.isLiveTrackingActive
            }.sortedBy { it.fromDate }
                .firstOrNull()?.let {
                    Result.Success(it)
                } ?: Result.Error(EventError.NoActiveLiveTrackingEventFound)
        }
    }
}
