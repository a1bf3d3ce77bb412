/*
 * Looks up a race event by id; a null id returns null without searching.
 */
@file:JvmName("TdsRaceDetailKt")

package cz.valdarel.shared.model.feature.livetracking.domain.tds

fun TdsRaceDetail.getEventById(tdsEventId: Long?): TdsEventDetail? {
    return tdsEventId?.let { eventId ->
        events.firstOrNull { it.eventId == eventId }
    }
}
