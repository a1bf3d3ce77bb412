package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Klíče v JSONu jsou PascalCase.
 */
@Serializable
data class TdsEventDetailApiDto(
    @SerialName("ID")
    val eventId: Long,

    @SerialName("EntriesCount")
    val numberOfRunners: Long,

    @SerialName("ScheduledStart")
    val scheduledStart: LocalDateTime,

    @SerialName("RaceSplits")
    val splits: List<TdsRaceSplitApiDto> = emptyList(),
)
