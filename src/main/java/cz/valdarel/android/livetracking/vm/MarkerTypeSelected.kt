/*
 * Intent that switches one marker filter item on or off.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.android.livetracking.ui.sheets.MarkerItems

data class MarkerTypeSelected(val markerItem: MarkerItems, val selected: Boolean) :
    LiveTrackingIntent()
