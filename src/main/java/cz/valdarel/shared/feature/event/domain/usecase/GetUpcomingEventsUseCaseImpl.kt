/*
 * Loads every event from the repository and keeps only events flagged showInApp whose start date
 * is today or later, ordered by start date.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

class GetUpcomingEventsUseCaseImpl(
    private val eventRepo: EventRepository,
) : GetUpcomingEventsUseCase {

    override suspend operator fun invoke(): Result<List<EventV2>> {
        val now = Clock.System.todayIn(TimeZone.currentSystemDefault())
        // Events with no fromDate are dropped. An event starting on today's date is kept because
        // the check is >=. On error, any partial data carried by the error is filtered the same
        // way.
        fun List<EventV2>.upcoming() =
            sortedBy { it.fromDate }
                .filter { it.fromDate?.date?.let { date -> date >= now } ?: false }
                .filter { it.showInApp }

        return when (val result = eventRepo.getAllEvents()) {
            is Result.Success -> Result.Success(result.data.upcoming())
            is Result.Error -> Result.Error(result.error, result.data?.upcoming())
        }
    }
}
