/*
 * Live-tracking intent whose show flag holds the requested search visibility.
 */
package cz.valdarel.android.livetracking.vm

data class OnSearchClick(
    val show: Boolean
) : LiveTrackingIntent()
