package cz.valdarel.android.map.ui

/**
 * Minimum and maximum zoom levels of the map.
 * @param minZoom minimum zoom level
 * @param maxZoom maximum zoom level
 *
 * */
data class MapZoom(
    val minZoom: Float = 5f,
    val maxZoom: Float = 24f
) {
    companion object {
        val Default = MapZoom()
        val ZoomIn = MapZoom(minZoom = 12f)
    }
}
