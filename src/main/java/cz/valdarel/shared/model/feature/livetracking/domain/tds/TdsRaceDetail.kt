/*
 * Holds the details of one race: its id, events, country, image URL and date.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

import kotlinx.datetime.LocalDate

data class TdsRaceDetail(
    val raceId: Long,
    val events: List<TdsEventDetail>,
    val country: String,
    val imageUrl: String,
    val raceDate: LocalDate
)
