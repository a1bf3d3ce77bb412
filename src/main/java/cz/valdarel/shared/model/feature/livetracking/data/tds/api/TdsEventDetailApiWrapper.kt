/*
 * Holds the event detail read from the EventDetails key; item is null when that key is missing or
 * null.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TdsEventDetailApiWrapper(
    @SerialName("EventDetails")
    val item: TdsEventDetailApiDto? = null,
)
