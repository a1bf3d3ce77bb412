/*
 * Decodes one athlete split from the tracking payload and turns it into the domain split.
 * kotlinx.serialization matches the capitalised JSON keys to the properties, and SplitTime is read
 * as an ISO-8601 date-time. getAsDomain then turns both result strings into durations and passes
 * the speeds, rank and time through unchanged.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthleteSplit
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every listed key must be present for
 * decoding to succeed.
 */
@Serializable
data class TdsAthleteSplitApiDto(
    @SerialName("ID")
    val splitId: Long,

    @SerialName("Result_1")
    val result1: String,
    @SerialName("Speed")
    val speed: Float,

    @SerialName("SplitResult_1")
    val splitResult1: String,
    @SerialName("SplitSpeed")
    val splitSpeed: Float,

    @SerialName("Rank")
    val rank: String,
    @SerialName("SplitTime")
    val splitTime: LocalDateTime?
) {
    /**
     * Both result strings go through parseDuration. The payload carries no split distance, so
     * the distance slot after rank is 0.
     */
    fun getAsDomain(): TdsAthleteSplit =
        TdsAthleteSplit(
            splitId,
            parseDuration(result1),
            speed,
            parseDuration(splitResult1),
            splitSpeed,
            rank,
            0L,
            splitTime,
        )
}
