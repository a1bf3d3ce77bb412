/*
 * Firestore form of a race split, mapped field for field to TdsRaceSplit with its distance and
 * enabled flag.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.firestore

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit

data class TdsRaceSplitFirDto(
    val splitId: Long = -1,
    val distance: Long = 0,
    val enabled: Boolean = false
) {
    fun toDomain() = TdsRaceSplit(
        splitId = splitId,
        distance = distance,
        enabled = enabled,
    )
}
