/*
 * One marker's id, position, title, icon resource and type; isOnTop defaults false.
 */
package cz.valdarel.android.map.model

import com.google.android.gms.maps.model.LatLng

data class MarkerData(
    val markerId: String,
    val location: LatLng,
    val title: String,
    val iconRes: Int,
    val markerType: MarkerType,
    val isOnTop: Boolean = false
)
