/*
 * Carries average tempo, estimated time and per-split tempos, all as strings.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

data class AthletesStats(
    val averageTempo: String,
    val estimatedTime: String,
    val splitAverageTempo: List<String>
)
