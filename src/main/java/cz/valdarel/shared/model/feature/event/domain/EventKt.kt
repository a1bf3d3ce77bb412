/*
 * Extension properties that check the device clock, in the system default time zone, against an
 * Event's liveTracking times. They decide whether live tracking search and Pulse TV are currently
 * inside their active windows. Both return false when liveTracking or any time they need is null.
 */
@file:JvmName("EventKt")

package cz.valdarel.shared.model.feature.event.domain

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

val Event.isLiveTrackingActive: Boolean
    get() {
        val countDownStart: LocalDateTime =
            liveTracking?.searchEnabledTime ?: return false
        val countDownEnd: LocalDateTime =
            liveTracking?.searchDisabledTime ?: return false
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        // Both ends are inclusive and include the time of day.
        return now >= countDownStart && now <= countDownEnd
    }

val Event.isPulseTvActive: Boolean
    get() {
        val todayDate =
            Clock.System.todayIn(TimeZone.currentSystemDefault())

        // Only dates count here: the window runs from three days before the start date to one day
        // after the end date. For example, a start and end on the 10th give the 7th through the
        // 11th.
        val countDownStart = liveTracking
            ?.startTime?.date?.minus(DatePeriod(days = 3))
            ?: return false
        val countDownEnd = liveTracking
            ?.endTime?.date?.plus(DatePeriod(days = 1))
            ?: return false

        return todayDate >= countDownStart && todayDate <= countDownEnd
    }
