/*
 * Builds an AllEventHolder from the repository's event list. Events are sorted by start and hidden
 * ones are dropped. A featured event is then picked from the rest. The remaining events are split
 * by start date against today, taken in the system default time zone. An error from the repository
 * or from the featured-event pick ends the call with that error alone.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.AllEventHolder
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

class GetAllEventsUseCaseImpl(
    private val eventRepo: EventRepository,
    private val getFeaturedEventUseCase: GetFeaturedEventFromEventsUseCase
) : GetAllEventsUseCase {

    override suspend operator fun invoke(params: GetAllEventsUseCase.Params): Result<AllEventHolder> {
        // Sorting ascending by fromDate sets the order that the upcoming list keeps. An Error's
        // partial data is sorted as well.
        val sortedResult = when (val result = eventRepo.getAllEvents(params.shouldUpdateData)) {
            is Result.Success -> Result.Success(result.data.sortedBy { event -> event.fromDate })
            is Result.Error -> Result.Error(result.error, result.data?.sortedBy { event -> event.fromDate })
        }
        // An Error returns only its error, so partial data is not passed on. Events with showInApp
        // false are removed before the featured pick and the date split.
        val events = when (sortedResult) {
            is Result.Error -> return Result.Error(sortedResult.error)
            is Result.Success -> sortedResult.data
        }.filter { event -> event.showInApp }
        val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
        val featuredEvent = when (val featuredResult = getFeaturedEventUseCase(events)) {
            is Result.Error -> return Result.Error(featuredResult.error)
            is Result.Success -> featuredResult.data
        }
        // Events without a start date fall into neither list
        val pastEvents = events.filter { (it.fromDate?.date ?: today) <= today - DatePeriod(days = 1) }
        // An event starting today counts as upcoming, while a past event needs a date no later
        // than yesterday. With today being day 10, an event on day 9 is past and one on day 10 is
        // upcoming.
        val futureEvents = events.filter { it.fromDate?.date?.let { date -> date >= today } ?: false }
        // Past events are reordered newest first. The featured event is removed from the upcoming
        // list by equality, but it can still appear among past events.
        return AllEventHolder(
            pastEvents = pastEvents.sortedByDescending { it.fromDate },
            upcomingEvents = futureEvents.filter { event ->
                event != featuredEvent
            },
            featuredEvent = featuredEvent
        ).resultsTo(Success)
    }
}
