/*
 * Wraps a JSON track list whose data key may be absent, leaving data null.
 */
package cz.valdarel.shared.feature.freerun.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FreeRunTracksDto(
    val data: List<FreeRunTrackDto>? = null
)
