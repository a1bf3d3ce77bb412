/*
 * Live-tracking intent that carries the MarkerData of a clicked map marker.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.android.map.model.MarkerData

data class OnMarkerClick(
    val markerData: MarkerData
) : LiveTrackingIntent()
