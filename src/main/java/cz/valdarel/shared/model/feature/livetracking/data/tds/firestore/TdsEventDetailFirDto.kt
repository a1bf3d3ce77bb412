/*
 * Firestore form of a TDS event's detail, converted with its nested race splits to the domain
 * TdsEventDetail; edeeEventId and tdsRaceId are not carried over.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.firestore

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsEventDetail
import kotlinx.datetime.toLocalDateTime

data class TdsEventDetailFirDto(
    val edeeEventId: Long = 0,
    val tdsRaceId: Long = 0,
    val tdsEventId: Long = 0,
    val numberOfRunners: Long = 0,
    val scheduledStart: String = "",
    val splits: List<TdsRaceSplitFirDto> = emptyList()
) {

    fun toDomain(): TdsEventDetail {

        // Any scheduledStart that is not valid ISO-8601 date-time text gives a null start time
        // instead of an exception.
        val startTime = kotlin.runCatching {
            scheduledStart.toLocalDateTime()
        }.getOrNull()

        return TdsEventDetail(
            tdsEventId,
            numberOfRunners,
            startTime,
            splits.map { it.toDomain() }
        )
    }
}
