/*
 * Builds the display stats for one athlete from an AthletePosition: an average pace over the whole
 * distance, a pace for each split, and an estimated finish clock time. getAverageEventTempo
 * converts seconds and kilometres into a Pace of whole minutes plus zero-padded seconds.
 * calculateFinishTime reuses that overall pace to project the remaining distance from the device's
 * current local time. Every path returns Success, and unknown values are reported as "?" strings
 * instead of errors.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.util.extension.metersToKilometers
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletesStats
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.DurationUnit

class CalculateAthletesStatsUseCaseImpl : CalculateAthletesStatsUseCase {
    override suspend fun invoke(params: AthletePosition): Result<AthletesStats> {
        val distanceInKilometers = params.distance.metersToKilometers
        val averageEventTempo = getAverageEventTempo(params.totalTime.toDouble(), distanceInKilometers)

        // Seconds are already zero-padded, so 5:07 stays "5:07". With no distance yet the pace is
        // unknown.
        val tempo = if (distanceInKilometers == 0.0) "?" else averageEventTempo.run { "$minutes:$seconds" }

        val finishTime = calculateFinishTime(params, averageEventTempo)

        // Each split's pace uses only that split's result1 duration and distance, and the
        // resulting strings keep the order of the splits list.
        val segmentAverageTempo = params.tdsAthlete.splits.map {
            val kilometers = it.distance.metersToKilometers
            val splitSeconds = it.result1.toDouble(DurationUnit.SECONDS)

            val splitAverageTempo = getAverageEventTempo(splitSeconds, kilometers)
            splitAverageTempo.run { "$minutes:$seconds" }
        }

        val stats = AthletesStats(
            averageTempo = tempo,
            estimatedTime = finishTime,
            splitAverageTempo = segmentAverageTempo
        )

        return stats.resultsTo(Success)
    }

    /**
     * Example: 3070 s over 10 km is 307 s per km, which gives 5 whole minutes and 7 remaining
     * seconds, so the result is Pace(5, "07").
     */
    private fun getAverageEventTempo(totalTime: Double, distanceInKilometers: Double): Pace {
        val singleKilometerTime = totalTime / distanceInKilometers
        val minutes = singleKilometerTime.secondsToMinutes

        val remainingSeconds = singleKilometerTime.getRemainingSeconds

        // need this check because 9:05 is displayed as 9:5 and not 9:05
        val seconds = if (remainingSeconds < 10) "0${remainingSeconds.toInt()}" else remainingSeconds.toInt().toString()

        return Pace(minutes.toInt(), seconds)
    }

    private fun calculateFinishTime(
        params: AthletePosition,
        pace: Pace
    ): String {
        val currentTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

        if (params.percentageProgress == 100F) {
            return params.tdsAthlete.lastSplit
                ?.splitTime
                ?.let { formatTime(it.hour, it.minute) }
                // With no last split time the finish time is unknown.
                ?: "?"
        }

        // With no progress yet there is nothing to project from.
        if (params.percentageProgress == 0F) {
            return "?"
        }

        // Example: at 10:30 with pace 5:07 and 10 km covered at 50 % progress, the projected total
        // is 20 km. The remaining 10 km take 3070 s, about 51.17 minutes, so 630 + 51.17 lands at
        // 11:21.
        val totalMinutesAtPace = currentTime.hour.hoursToMinutes + currentTime.minute
        val paceInMinutes = pace.minutes.minutesToSeconds + pace.seconds.toInt()

        val totalDistance = params.distance.metersToKilometers
        val totalDistanceBySpeed = totalDistance * 100 / params.percentageProgress
        val remainingDistance = totalDistanceBySpeed - totalDistance

        val remainingTime = paceInMinutes * remainingDistance
        val remainingTimeToHours = remainingTime.secondsToMinutes

        val finishingTime = totalMinutesAtPace + remainingTimeToHours
        // Wrapping by a day keeps the projection a clock time, so 1500 minutes becomes 60 and
        // formats as 1:00.
        val finalTime = if (finishingTime >= DayInMinutes) {
            finishingTime % DayInMinutes
        } else {
            finishingTime
        }

        return formatTime(finalTime.minutesToHours.toInt(), finalTime.getRemainingMinutes.toInt())
    }

    /**
     * Only the minute is padded, so hour 9 and minute 5 give "9:05".
     */
    private fun formatTime(hour: Int, minute: Int): String {
        val minuteString = if (minute < 10F) "0$minute" else "$minute"
        return "$hour:$minuteString"
    }
}
