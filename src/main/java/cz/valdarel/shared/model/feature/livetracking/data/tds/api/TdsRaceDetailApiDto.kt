/*
 * Race detail decoded by kotlinx.serialization from JSON with PascalCase keys, listing its events
 * along with country, image URL and race date.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only Events has a default, an empty list; a missing ID, Country, ImageUrl or RaceDate makes
 * decoding fail.
 */
@Serializable
data class TdsRaceDetailApiDto(
    @SerialName("ID")
    val raceId: Long,
    @SerialName("Events")
    val events: List<TdsEventDetailApiDto> = emptyList(),
    @SerialName("Country")
    val country: String,
    @SerialName("ImageUrl")
    val imageUrl: String,
    @SerialName("RaceDate")
    val raceDate: LocalDate,
)
