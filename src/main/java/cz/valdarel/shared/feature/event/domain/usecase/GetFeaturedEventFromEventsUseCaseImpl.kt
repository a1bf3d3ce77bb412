/*
 * Chooses the featured event from a given list: the earliest by start date that is not older than
 * yesterday. It records that event in the repository as the current featured event before
 * returning it. An empty list yields EventsNotFound and stores nothing.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

class GetFeaturedEventFromEventsUseCaseImpl(
    private val eventRepository: EventRepository
) : GetFeaturedEventFromEventsUseCase {
    override suspend fun invoke(params: List<EventV2>): Result<EventV2> {
        val events = params.sortedBy { it.fromDate }
        if (events.isEmpty()) return Result.Error(EventError.EventsNotFound())
        val currentDate = Clock.System.todayIn(TimeZone.currentSystemDefault())
        // If today is the 10th, events from the 9th onward match, and the 9th is picked before the
        // 12th. When none matches, including when every fromDate is null, the last element of
        // params in its original order is used.
        return (events.firstOrNull { event ->
            event.fromDate?.date?.let { date ->
                date >= currentDate.minus(period = DatePeriod(days = 1))
            } ?: false
        } ?: params.last()).also {
            eventRepository.setCurrentFeaturedEvent(it)
        }.resultsTo(Success)
    }
}
