package cz.valdarel.shared.base.util.extension

import kotlin.jvm.JvmName
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** The current local date and time in the system time zone. */
val LocalDateTime.Companion.now: LocalDateTime
    get() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

/** Whole seconds from start to end (negative when end is earlier). */
fun between(end: LocalDateTime, start: LocalDateTime): Long {
    val zone = TimeZone.currentSystemDefault()
    return (end.toInstant(zone) - start.toInstant(zone)).inWholeSeconds
}

/** Whole seconds from other to this. */
@JvmName("betweenOther")
fun LocalDateTime.between(other: LocalDateTime): Long = between(this, other)

val Long.metersToKilometers: Double
    get() = this / 1000.0
