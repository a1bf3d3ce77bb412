/*
 * Sealed set of two events: recentring the map on a coordinate, or opening an athlete's result by
 * bib and optional id.
 */
package cz.valdarel.android.livetracking.vm

import com.google.android.gms.maps.model.LatLng

sealed interface LiveTrackingEvents {
    data class MapCenterChanged(val newCenter: LatLng) : LiveTrackingEvents
    class NavigateToAthleteResult(val bibString: String, val id: Long?) : LiveTrackingEvents
}
