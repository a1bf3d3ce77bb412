/*
 * Holds one athlete's live-tracking snapshot. The default factory builds it entirely from the
 * athlete's last split, with progress fixed at 100 and coordinates at zero.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

import cz.valdarel.shared.base.util.extension.metersToKilometers
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlin.math.roundToInt

class AthletePosition(
    val tdsAthlete: TdsAthlete,
    val percentageProgress: Float,
    val position: String,
    val distance: Long,
    val splitName: String,
    val time: Long,
    val totalTime: Long,
    val lat: Double,
    val lng: Double
) {

    companion object {

        /**
         * When lastSplit is null, rank and split name fall back to "?" and both times fall back to
         * 0.
         */
        fun default(tdsAthlete: TdsAthlete, distance: Long) = AthletePosition(
            tdsAthlete = tdsAthlete,
            percentageProgress = 100f,
            position = tdsAthlete.lastSplit?.rank ?: "?",
            distance = distance,
            splitName = tdsAthlete.lastSplit.run {
                this?.let {
                    // A split distance of 0 is labelled Finish. Any other distance is converted
                    // with metersToKilometers and rounded to the nearest integer.
                    if (it.distance == 0L) "Finish" else "SPLIT ${it.distance.metersToKilometers.roundToInt()}"
                } ?: "?"
            },
            time = tdsAthlete.lastSplit?.time ?: 0,
            totalTime = tdsAthlete.lastSplit?.totalTime ?: 0,
            lat = 0.0,
            lng = 0.0
        )

    }

}
