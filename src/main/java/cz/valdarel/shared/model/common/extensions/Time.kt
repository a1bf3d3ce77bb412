/*
 * Extensions that turn dates and date-times into instants or midnight date-times, using the system
 * default zone unless a zone is passed or the fixed Prague zone is chosen.
 */
package cz.valdarel.shared.model.common.extensions

import cz.valdarel.shared.model.common.Constants
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Midnight is found as an instant first, so a day whose midnight is skipped gets its earliest
 * existing time.
 */
val LocalDate.asLocalDateTime: LocalDateTime
    get() = atStartOfDayIn(TimeZone.currentSystemDefault()).toLocalDateTime(TimeZone.currentSystemDefault())

fun LocalDateTime.toInstantAtZone(timeZone: TimeZone = TimeZone.currentSystemDefault()): Instant {
    return toInstant(timeZone)
}

val LocalDateTime.asPragueTimeZoneInstant: Instant
    get() = toInstant(Constants.Zones.PRAGUE_TIME_ZONE)
