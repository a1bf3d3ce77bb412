package cz.valdarel.shared.model.feature.event.domain

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlinx.datetime.toLocalDateTime

// Only the first valid sub-event decides whether live tracking is active.
val EventV2.isLiveTrackingActive: Boolean
    get() {
        // Any missing piece (sub-event, KML data, either search time) turns tracking off rather
        // than failing.
        val subEvent = validSubEvents.firstOrNull() ?: return false
        subEvent.kmlData ?: return false
        val searchEnabledTime = subEvent.searchEnabledTime ?: return false
        val searchDisabledTime = subEvent.searchDisabledTime ?: return false
        val currentDateTime = Clock
            .System
            .now()
            .toLocalDateTime(TimeZone.currentSystemDefault())

        // Both ends are inclusive and compared as local wall-clock times in the device's zone.
        return currentDateTime in searchEnabledTime..searchDisabledTime
    }

val EventV2.startTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.startTime }.minByOrNull { it }

val EventV2.endTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.endTime }.maxByOrNull { it }

val EventV2.searchDisabledTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.searchDisabledTime }.maxByOrNull { it }

/**
 * This takes the latest enabled time across sub-events, not the earliest.
 */
val EventV2.searchEnabledTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.searchEnabledTime }.maxByOrNull { it }

val EventV2.isPulseTvActive: Boolean
    get() {
        // The window opens three days before the earliest start date and closes one day after the
        // latest end date, inclusive; for example, a race from the 10th to the 12th is active from
        // the 7th through the 13th.
        val startDate = startTime?.date?.minus(DatePeriod(days = 3)) ?: return false
        val endDate = endTime?.date?.plus(DatePeriod(days = 1)) ?: return false
        val currentDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

        return currentDate in startDate..endDate
    }

/**
 * Groups keep the order in which each tag first appears in items, not the order of categoryOrders.
 */
fun EventV2.getCategorizedItems(): List<List<EventV2.EventItemV2>> =
    items.groupBy { it.itemTag }.values.toList()
