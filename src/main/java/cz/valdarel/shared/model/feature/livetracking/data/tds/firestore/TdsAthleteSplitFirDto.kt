/*
 * Holds one athlete's split as stored in Firestore and converts it to the domain TdsAthleteSplit,
 * turning millisecond counts into Durations and parsing the optional split timestamp.
 */
package cz.valdarel.shared.model.feature.livetracking.data.tds.firestore

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthleteSplit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.toLocalDateTime

/**
 * Every parameter has a default, so Kotlin generates the no-argument constructor that document
 * mapping needs.
 */
data class TdsAthleteSplitFirDto(
    val splitId: Long = -1,
    val result1: Long = 0,
    val speed: Float = 0f,
    val splitResult1: Long = 0,
    val splitSpeed: Float = 0f,
    val rank: String = "",
    val distance: Long = 0,
    val splitTime: String? = null,
) {

    /**
     * A result1 of 90000 becomes a 90-second Duration; a null splitTime stays null and is not
     * parsed.
     */
    fun toDomain(): TdsAthleteSplit = TdsAthleteSplit(
        splitId = splitId,
        result1 = result1.toDuration(DurationUnit.MILLISECONDS),
        speed = speed,
        splitResult1 = splitResult1.toDuration(DurationUnit.MILLISECONDS),
        splitSpeed = splitSpeed,
        rank = rank,
        distance = distance,
        splitTime = splitTime?.toLocalDateTime(),
    )
}
