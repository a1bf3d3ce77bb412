/*
 * Live-tracking intent that carries the TdsAthlete whose runner entry was clicked.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

data class OnRunnerClick(
    val runner: TdsAthlete
) : LiveTrackingIntent()
