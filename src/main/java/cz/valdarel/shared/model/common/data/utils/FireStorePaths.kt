/*
 * Builds Firestore collection and document paths from numeric ids by joining segments with
 * slashes. Live-tracking documents are keyed by three ids joined with underscores. The
 * liveTracking collection name is private, so callers have to build those paths through these
 * helpers.
 */
package cz.valdarel.shared.model.common.data.utils

object FireStorePaths {
    // Top level tables
    const val EVENTS = "events"
    const val EVENTS_V2 = "events_v2"
    private const val LIVE_TRACKING = "liveTracking"
    const val USER_NOTIFICATIONS = "userNotifications"
    const val PARTNERS = "partners"

    /**
     * This uses EVENTS_V2, not EVENTS.
     */
    fun event(eventId: Long): String = "$EVENTS_V2/$eventId"
    fun partner(targetPageTreeSourceId: Long): String = "$PARTNERS/$targetPageTreeSourceId"

    fun athleteCollection(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
    ): String {
        // Nests under the same underscore key as liveTrackingEventId, so ids 5, 7 and 9 give
        // liveTracking/5_7_9/athletes.
        return "$LIVE_TRACKING/${liveTrackingEventId(edeeEventId, tdsRaceId, tdsEventId)}/athletes"
    }

    fun liveTrackingEventId(
        eventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
    ): String {
        return "${eventId}_${tdsRaceId}_${tdsEventId}"
    }

    fun liveTrackingDocumentId(
        eventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
    ): String {
        // Gives the parent document of athleteCollection, for example liveTracking/5_7_9. The ids
        // are told apart only by their position, so the argument order matters.
        return "$LIVE_TRACKING/$eventId" + "_" + tdsRaceId + "_" + tdsEventId
    }

    fun activeLiveTrackingDocumentId(): String = "$LIVE_TRACKING/activeLiveTracking"
}
