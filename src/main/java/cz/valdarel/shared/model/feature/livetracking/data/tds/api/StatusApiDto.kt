/*
 * Holds the status block of a decoded response: a numeric code and a record count.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatusApiDto(
    @SerialName("Code") val code: Long,
    @SerialName("RecordCount") val recordCount: Long
)
