/*
 * Converts a decoded sub-event record into the TrackSubEvent domain model. The JSON key subeventId
 * fills edeeSubEventId.
 */
package cz.valdarel.shared.model.feature.livetracking.data.valdarel

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackSubEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackSubEventDto(
    @SerialName("subeventId") val edeeSubEventId: Long,
    val defaultSubevent: Boolean,
    val type: String,
    val tdsRaceId: Long?,
    val tdsEventId: Long?,
) {
    /**
     * This is computed on every read, so each access builds a new TrackSubEvent. The type string
     * goes through SubEventType.toValue.
     */
    val asDomain: TrackSubEvent get() = TrackSubEvent(
        edeeSubEventId = edeeSubEventId,
        isDefault = defaultSubevent,
        type = SubEventType.toValue(type),
        tdsRaceId = tdsRaceId,
        tdsEventId = tdsEventId
    )
}
