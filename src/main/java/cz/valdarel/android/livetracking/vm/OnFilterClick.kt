/*
 * Intent that opens or closes the marker filter sheet, depending on open.
 */
package cz.valdarel.android.livetracking.vm

data class OnFilterClick(val open: Boolean) : LiveTrackingIntent()
