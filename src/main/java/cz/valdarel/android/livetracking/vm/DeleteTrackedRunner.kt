/*
 * Live-tracking intent carrying one selected athlete, for removing a tracked runner.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

data class DeleteTrackedRunner(val selected: TdsAthlete) : LiveTrackingIntent()
