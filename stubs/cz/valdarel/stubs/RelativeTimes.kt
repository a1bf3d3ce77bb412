// Part of the stand-ins' data loading (FirestoreData, StandInServer): a date-time written relative to the time of
// loading, "now", "now-2h30m" or "now+1d" (units d, h, m, s), resolves to the local date-time in this machine's zone
// ("2026-12-18T13:11:07"), or with a trailing Z ("now-2h30mZ") to the UTC instant ("2026-12-18T12:11:07Z").
// Every other value stays as written.
package cz.valdarel.stubs

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

object RelativeTimes {
    private val relative = Regex("now(?:([+-])((?:\\d+[dhms])+))?(Z?)")
    private val term = Regex("(\\d+)([dhms])")
    private val units = mapOf("d" to ChronoUnit.DAYS, "h" to ChronoUnit.HOURS, "m" to ChronoUnit.MINUTES, "s" to ChronoUnit.SECONDS)
    private val local = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /** [value] with every relative date-time in it (in maps and lists too) resolved against [now]. */
    fun resolve(value: Any?, now: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)): Any? = when (value) {
        is String -> relative.matchEntire(value)?.destructured?.let { (sign, terms, utc) ->
            val offset = term.findAll(terms).fold(Duration.ZERO) { sum, it -> sum + Duration.of(it.groupValues[1].toLong(), units.getValue(it.groupValues[2])) }
            val time = if (sign == "-") now - offset else now + offset
            if (utc == "Z") "$time" else local.withZone(ZoneId.systemDefault()).format(time)
        } ?: value
        is Map<*, *> -> value.mapValues { resolve(it.value, now) }
        is List<*> -> value.map { resolve(it, now) }
        else -> value
    }
}
