/*
 * Checks the event use cases against the data StandIns serves. It covers how the list splits into
 * past, featured and upcoming events relative to today, lookups by id, and the fast actions each
 * event offers. It also covers the conversion of old event records into the new collection. Date
 * checks compare against today in the system zone, taken once when the test instance is built, so
 * they hold on whatever day the suite runs.
 */
package cz.valdarel.shared.feature.event

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.util.getEventFastActionContainerText
import cz.valdarel.android.shared.R
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetPastEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUpcomingEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.MigrateDatabaseUseCase
import cz.valdarel.shared.feature.event.eventFastAction.domain.usecase.GetEventFastActionsUseCase
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.todayIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EventsTest {
    @get:Rule
    val app = StandIns()

    /**
     * Past and upcoming are judged against this local date, in the same system zone that the
     * mapped event date-times use.
     */
    private val today = Clock.System.todayIn(TimeZone.currentSystemDefault())

    @Test
    fun eventsAreSplitByDateAroundTheFeaturedOne() {
        // shouldUpdateData = true asks for fresh data. The cast to Result.Success fails the test
        // on any error.
        val all = (awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params(shouldUpdateData = true)) } as Result.Success).data
        val past = all.pastEvents!!.map { it.id }
        val upcoming = all.upcomingEvents!!
        val featured = all.featuredEvent!!
        // Only 101 and 102 are pinned here, and 102 must precede 101 in the past list.
        assertEquals(listOf(102L, 101L), past.filter { it in listOf(101L, 102L) })
        assertTrue(all.pastEvents!!.all { it.fromDate!!.date < today })
        // Upcoming events start today or later and keep ascending start order. An event dated
        // today counts as upcoming, not past.
        assertTrue(upcoming.all { it.fromDate!!.date >= today } && upcoming == upcoming.sortedBy { it.fromDate })
        // The featured event is removed from the upcoming list and starts no later than the first
        // remaining one.
        assertTrue(featured !in upcoming && featured.fromDate!! <= upcoming.first().fromDate!!)
        // Together the three groups cover exactly the five served events, so none is dropped.
        assertEquals(setOf(101L, 102L, 103L, 104L, 105L), (past + upcoming.map { it.id } + featured.id).toSet())
        // The dedicated use cases agree with the combined result: 105 is the last upcoming event,
        // and the past list comes in the same order.
        assertEquals(105L, awaitMain { app.get<GetUpcomingEventsUseCase>()() }.getOrNull()!!.last().id)
        assertEquals(past, awaitMain { app.get<GetPastEventsUseCase>()() }.getOrNull()!!.map { it.id })
    }

    @Test
    fun eventByIdAndFastActions() {
        val getEvent = app.get<GetEventByIdUseCase>()
        // Events are loaded first, with default parameters, before any lookup by id below.
        awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params()) }
        val past = awaitMain { getEvent(101) }.getOrNull()!!
        val live = awaitMain { getEvent(103) }.getOrNull()!!
        // An event's sub-event ids come back as a list, 1031 then 1032 for event 103.
        assertEquals(listOf(1031L, 1032L), live.getSubEventIds())
        // An unknown id gives an EventNotFound error, not a null success.
        assertTrue((awaitMain { getEvent(999) } as Result.Error).error is EventError.EventNotFound)
        val fastActions = app.get<GetEventFastActionsUseCase>()
        // Fast actions depend on the event. The past one offers only results, and the live one
        // offers a stream and then tracking, in that order.
        assertEquals(listOf(EventFastAction.RACE_RESULTS), awaitMain { fastActions(past) }.getOrNull())
        assertEquals(listOf(EventFastAction.LIVE_STREAM, EventFastAction.LIVE_TRACKING), awaitMain { fastActions(live) }.getOrNull())
        val noSubEvents = awaitMain { getEvent(102) }.getOrNull()!!
        // An event without sub-events offers no actions, returned as an empty success rather than
        // an error.
        assertEquals(emptyList<EventFastAction>(), awaitMain { fastActions(noSubEvents) }.getOrNull())
        // Pins one text resource per entry, in declaration order. Adding or reordering entries in
        // EventFastAction changes this list.
        assertEquals(
            listOf(R.string.race_registration, R.string.live_tracking, R.string.race_live_stream, R.string.live_tracking_results),
            EventFastAction.entries.map { getEventFastActionContainerText(it) }
        )
    }

    @Test
    fun oldEventsAreConvertedIntoTheNewCollection() {
        // Event 901 is looked up only after the migration reports success.
        assertTrue(awaitMain { app.get<MigrateDatabaseUseCase>()() } is Result.Success)
        val converted = awaitMain { app.get<GetEventByIdUseCase>()(901) }.getOrNull()!!
        assertEquals("Usti Half Marathon", converted.name.en)
        // Comparing as UTC instants keeps the check independent of the machine's zone, because the
        // mapped local time is turned back with the same zone it was made in.
        assertEquals("2025-09-13T07:30:00Z", converted.fromDate!!.toInstantUtc())
        // For this record the item tags come out as description, other, parking.
        assertEquals(listOf(ItemTag.ITEM_DESCRIPTION, ItemTag.ITEM_OTHER, ItemTag.ITEM_PARKING), converted.items.map { it.itemTag })
        assertEquals("Along the Elbe", converted.items.first().content.en)
        // The single sub-event starts at the same instant as the event itself.
        assertEquals("2025-09-13T07:30:00Z", converted.subEvents.single().startTime!!.toInstantUtc())
    }

    /**
     * Reads a local date-time in the system zone and prints the instant in ISO form with a Z
     * suffix, undoing the zone conversion of the mapping.
     */
    private fun LocalDateTime.toInstantUtc() = toInstant(TimeZone.currentSystemDefault()).toString()
}
