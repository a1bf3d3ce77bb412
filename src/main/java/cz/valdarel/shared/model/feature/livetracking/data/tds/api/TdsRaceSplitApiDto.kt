/*
 * Maps one race split's JSON fields to Kotlin properties.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if ID, Distance or Enabled is missing.
 */
@Serializable
data class TdsRaceSplitApiDto(
    @SerialName("ID")
    val splitId: Long,
    @SerialName("Distance")
    val distance: Long,
    @SerialName("Enabled")
    val enabled: Boolean,
)
