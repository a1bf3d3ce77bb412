/*
 * Deserializes one free-run track point from JSON, reading the latitude and longitude keys into
 * lat and lng, and turns it into a domain TrackPoint through asDomain.
 */
package cz.valdarel.shared.feature.freerun.data.model

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPoint
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPointType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When checkPoint, milestone or distanceToFinish is missing from the JSON, it defaults to false,
 * false or 0, but an explicit JSON null is kept as null.
 */
@Serializable
data class FreeRunTrackPointDto(
    val id: Long,
    @SerialName("latitude")
    val lat: Double,
    @SerialName("longitude")
    val lng: Double,

    val checkPoint: Boolean? = false,
    val milestone: Boolean? = false,
    val distanceToFinish: Long? = 0L
) {

    /**
     * Every point maps to a COURSE type with empty title and order 0; a null
     * distanceToFinish becomes distance 0.
     */
    val asDomain get() = TrackPoint(
        id = id,
        title = "",
        lat = lat,
        lng = lng,
        type = TrackPointType.COURSE,
        order = 0,
        distanceToFinish = distanceToFinish ?: 0L,
    )
}
