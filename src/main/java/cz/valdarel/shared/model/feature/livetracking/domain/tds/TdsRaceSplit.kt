/*
 * Holds one race split: its id, its distance and whether it is enabled.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

data class TdsRaceSplit(
    val splitId: Long,
    val distance: Long,
    val enabled: Boolean
)
