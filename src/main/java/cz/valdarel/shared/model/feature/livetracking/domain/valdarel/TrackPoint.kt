/*
 * Describes one map point. type picks its category, and order ranks COURSE points.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

data class TrackPoint(
    val id: Long,
    val title: String = "",
    val lat: Double,
    val lng: Double,
    val type: TrackPointType,
    val order: Int,
    val distanceToFinish: Long
)
