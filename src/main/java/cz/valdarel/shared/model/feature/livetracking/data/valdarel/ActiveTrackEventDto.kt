/*
 * Serializable holder for one Long event id, where null is an allowed value.
 */
package cz.valdarel.shared.model.feature.livetracking.data.valdarel

import kotlinx.serialization.Serializable

@Serializable data class ActiveTrackEventDto(
    val eventId : Long?
)
