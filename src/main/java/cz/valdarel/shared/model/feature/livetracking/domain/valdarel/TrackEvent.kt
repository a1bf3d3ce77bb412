/*
 * Models a tracked race event and derives named views of its flat trackPoints list by filtering on
 * TrackPointType. Single-point accessors return the first match, and list accessors keep the
 * list's order unless they sort it. Every derived value is recomputed on each access because these
 * are getters, not stored properties.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPointType.*
import kotlinx.datetime.LocalDateTime

data class TrackEvent(
    val id: Long,
    val title: String,
    val url: String?,
    val startTime: LocalDateTime?,
    val finished: Boolean,
    val subEvents: List<TrackSubEvent>,
    val trackPoints: List<TrackPoint>
) {

    val hasTrackPoints get() = trackPoints.isNotEmpty()

    // track points
    val start get() = getPoint(START) ?: course.firstOrNull()
    /**
     * Falls back to the last course point and then to start. It is null only when there is no
     * SPLITFM, no COURSE and no START point.
     */
    val finish get() = getPoint(SPLITFM) ?: course.lastOrNull() ?: start
    val expo get() = getPoint(EXPO)
    val technical get() = getPoint(TECHNICAL)

    /**
     * Sorted by enum declaration order, SPLIT5 through SPLIT40, not by distance or order.
     */
    val splitPoints
        get() = getPoints(
            SPLIT5,
            SPLIT10,
            SPLIT15,
            SPLIT20,
            SPLIT25,
            SPLIT30,
            SPLIT35,
            SPLIT40
        ).sortedBy { it.type }

    val course get() = getPoints(COURSE).sortedBy { it.order }

    /**
     * All course points come first, then the split points, without interleaving them.
     */
    val courseWithSplitPoints get() = course + splitPoints

    // other track points
    val toilets get() = getPoints(WC)
    val storage get() = getPoints(BAG)
    val splitHm get() = getPoints(SPLITHM)
    val medals get() = getPoints(MEDAL)
    val medics get() = getPoints(MEDIC)
    val publicTransport get() = getPoints(BUS)
    val refreshments get() = getPoints(REFRESH)
    val sponge get() = getPoints(SPONGE)
    val parking get() = getPoints(PARKING)
    val showers get() = getPoints(SHOWER)
    val music get() = getPoints(MUSIC)

    /**
     * Returns null when no point has this type.
     */
    private fun getPoint(type: TrackPointType) = trackPoints.firstOrNull { it.type == type }

    private fun getPoints(vararg types: TrackPointType) = trackPoints.filter { it.type in types }

}
