/*
 * Holds one track point as read from serialized data and maps it to the domain TrackPoint, turning
 * the type string into a TrackPointType.
 */
package cz.valdarel.shared.model.feature.livetracking.data.valdarel

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPoint
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPointType
import kotlinx.serialization.Serializable

@Serializable
data class TrackPointDto(
    val id: Long,
    val title: String = "",
    val lat: Double,
    val lng: Double,
    val type: String,
    val order: Int? = 0,
    val distanceToFinish: Long? = 0,
) {
    /**
     * Built anew on each read; a null order or distanceToFinish in the payload becomes 0, so the
     * domain values are never null.
     */
    val asDomain: TrackPoint
        get() = TrackPoint(
            id = id,
            title = title,
            lat = lat,
            lng = lng,
            type = TrackPointType.toValue(type),
            order = order ?: 0,
            distanceToFinish = distanceToFinish ?: 0L,
        )
}
