/*
 * Loads every event from the repository and keeps those shown in the app whose start date falls
 * before today. The result is sorted newest first.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

class GetPastEventsUseCaseImpl(
    private val eventRepo: EventRepository
) : GetPastEventsUseCase {
    override suspend operator fun invoke(): Result<List<EventV2>> {
        // Today is taken in the system default time zone.
        val date = Clock.System.todayIn(TimeZone.currentSystemDefault())
        // Applied to the data of both successful and failed results
        val pastEvents: (List<EventV2>) -> List<EventV2> = { resultData ->
            resultData.sortedByDescending { event ->
                event.fromDate
            }.filter { event ->
                event.fromDate?.date?.let { it <= date.minus(DatePeriod(days = 1)) } ?: false
            }.filter {
                // If today is the 10th, only events starting on the 9th or earlier pass the date
                // filter. Events with a null fromDate never pass.
                it.showInApp
            }
        }
        // A failed load keeps its error and filters any attached data the same way, while null
        // data stays null.
        return when (val result = eventRepo.getAllEvents()) {
            is Result.Success -> Result.Success(pastEvents(result.data))
            is Result.Error -> Result.Error(result.error, result.data?.let(pastEvents))
        }
    }
}
