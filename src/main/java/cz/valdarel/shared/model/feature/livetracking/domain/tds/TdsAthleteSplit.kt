/*
 * Holds one athlete's reading at a race split, with both durations also exposed as whole seconds.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

data class TdsAthleteSplit(
    val splitId: Long,
    val result1: Duration,
    val speed: Float,
    val splitResult1: Duration,
    val splitSpeed: Float,
    val rank: String,
    val distance: Long,
    val splitTime: LocalDateTime?,
){
    /**
     * Truncates splitResult1 to whole seconds, so 90.9 s yields 90; totalTime does the same for
     * result1.
     */
    val time: Long
        get() = splitResult1.inWholeSeconds
    val totalTime: Long
        get() = result1.inWholeSeconds
}
