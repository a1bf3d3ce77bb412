/*
 * Describes what a map should show in one of three shapes and derives the bounds to fit it. The
 * base property yields null, which SinglePoint keeps. MultiPoint and PathWithPoints fold every
 * marker location, plus every path point, into one box.
 */
package cz.valdarel.android.map.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

sealed class MapData {
    data class SinglePoint(val markerData: MarkerData): MapData()
    data class MultiPoint(val markers: List<MarkerData>): MapData() {
        override val mapBounds: LatLngBounds?
            get() = getBoundsForLocations(markers.map {
                it.location
            })
    }
    data class PathWithPoints(
        val markers: List<MarkerData> = emptyList(),
        val paths: List<PathData>  = emptyList()
    ): MapData() {
        override val mapBounds: LatLngBounds?
            get() = getBoundsForLocations(markers.map {
                it.location
            } + paths.flatMap {
                it.points
            })
    }

    fun getBoundsForLocations(locations: List<LatLng> ): LatLngBounds? {
        // Empty input returns null before building, since a builder with no included points cannot
        // produce bounds.
        if (locations.isEmpty()) return null
        val builder = LatLngBounds.Builder()
        locations.forEach {
            builder.include(it)
        }
        return builder.build()
    }

    open val mapBounds: LatLngBounds?
        get() = null
}
