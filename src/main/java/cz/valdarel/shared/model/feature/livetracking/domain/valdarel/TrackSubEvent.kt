/*
 * Plain value pairing a sub-event id and type with optional race and event ids.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

data class TrackSubEvent(
    val edeeSubEventId: Long,
    val isDefault: Boolean,
    val type: SubEventType,
    val tdsRaceId: Long?,
    val tdsEventId: Long?,
)
