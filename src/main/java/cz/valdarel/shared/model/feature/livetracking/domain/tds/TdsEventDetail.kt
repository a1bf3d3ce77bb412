/*
 * Groups an event's runner count, optional scheduled start and race splits; getSplitById scans
 * them in order and returns the first id match, or null if none.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

import kotlinx.datetime.LocalDateTime

data class TdsEventDetail(
    val eventId: Long,
    val numberOfRunners: Long,
    val scheduledStart: LocalDateTime?,
    val splits: List<TdsRaceSplit>,
) {
    fun getSplitById(splitId: Long): TdsRaceSplit? {
        return splits.find {
            it.splitId == splitId
        }
    }
}
