/*
 * Holds the athlete list that the tracking payload sends under its Athletes key.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the Athletes key is missing, the list decodes as empty and decoding does not fail.
 */
@Serializable
data class TdsAthletesWrapper(
    @SerialName("Athletes")
    val items: List<TdsAthleteApiDto> = emptyList(),
)
