/*
 * Turns a deserialized live-tracking event into a domain TrackEvent. Its start string passes
 * through parseWithBasicOffset, which adds colons to a compact offset so Instant.parse can read
 * it, and is then converted to local date-time in the system zone; the nested lists are mapped
 * element by element.
 */
package cz.valdarel.shared.model.feature.livetracking.data.valdarel

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackEventDto(
    @SerialName("eventId")
    val id: Long,
    @SerialName("eventTitle")
    val title: String,
    @SerialName("eventUrl")
    val url: String?,
    val start: String,
    val finished: Boolean,
    @SerialName("subevents")
    val subEvents: List<TrackSubEventDto> = emptyList(),
    val trackPoints: List<TrackPointDto> = emptyList(),
) {
    /**
     * A new TrackEvent is built on every access, so the local start time follows the device's time
     * zone at that moment.
     */
    val asDomain: TrackEvent
        get() = TrackEvent(
            id = id,
            title = title,
            url = url,
            startTime = Instant.parseWithBasicOffset(start).toLocalDateTime(TimeZone.currentSystemDefault()),
            finished = finished,
            subEvents = subEvents.map { it.asDomain },
            trackPoints = trackPoints.map { it.asDomain }
        )
}

/**
 * Parses an instant whose trailing offset may be written without colons (e.g. `+0100`),
 * inserting a colon after every two offset digits before parsing.
 */
fun Instant.Companion.parseWithBasicOffset(string: String): Instant {
    val timezoneStart = string.indexOfLast { !it.isDigit() } + 1
    // An ending Z, or a two-digit offset such as +01, leaves at most two trailing digits, so the
    // string is parsed unchanged.
    if (string.length - timezoneStart <= 2) return parse(string)
    var index = timezoneStart + 2
    var result = string.substring(0, index)
    while (index < string.length) {
        // For 2023-05-01T10:00:00+0100, timezoneStart is 20, result starts as the text up to +01,
        // and one pass appends :00.
        result = result + ":" + string.substring(index, index + 2)
        index += 2
    }
    return parse(result)
}
