package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Parses a "hours:minutes:seconds" string; a blank value yields a zero duration.
fun parseDuration(value: String): Duration {
    if (value.isBlank()) return Duration.ZERO

    // "01:02:03" gives 3723 seconds. Fewer than three parts or a non-numeric part throws; parts
    // after the third are ignored.
    return value.split(":").map(String::toLong)
        .let { (hours, minutes, seconds) ->
            hours.toDuration(DurationUnit.HOURS) +
                minutes.toDuration(DurationUnit.MINUTES) +
                seconds.toDuration(DurationUnit.SECONDS)
        }
}
