/*
 * Reads a race detail from the JSON key "RaceDetails"; item stays null when that key is absent.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TdsRaceDetailApiWrapper(
    @SerialName("RaceDetails")
    val item: TdsRaceDetailApiDto? = null,
)
