/*
 * Live-tracking intent carrying the athlete whose filter button was clicked.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

data class FilterButtonClick(val athlete: TdsAthlete) : LiveTrackingIntent()
