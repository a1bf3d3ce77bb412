package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pozor: TDS klíče jsou s velkým písmenem ("Results", "Status"), proto musíme mapovat explicitně.
 */
@Serializable
data class TdsBestAthletesWrapper(
    @SerialName("Results")
    val items: List<TdsAthleteApiDto> = emptyList(),

    @SerialName("Status")
    val status: StatusApiDto,
)
