/*
 * Live-tracking intent that carries the ResultsCategoryButtons value the user selected.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.android.livetracking.ui.sheets.ResultsCategoryButtons

data class ResultsCategorySelected(
    val categoryButton: ResultsCategoryButtons
) : LiveTrackingIntent()
