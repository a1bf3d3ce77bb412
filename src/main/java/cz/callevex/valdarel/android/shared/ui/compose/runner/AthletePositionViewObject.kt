package cz.callevex.valdarel.android.shared.ui.compose.runner

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

/**
 * Carries an athlete's race position as ready-to-display strings, together with the raw progress
 * percentage and the TdsAthlete record.
 */
class AthletePositionViewObject(
    val tdsAthlete: TdsAthlete,
    val percentageProgress: Float,
    val position: String,
    val distance: String,
    val splitName: String,
    val splitTime: String,
    val totalTime: String
)
