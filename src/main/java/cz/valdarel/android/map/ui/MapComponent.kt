/*
 * Draws MapData on a Google map: markers for every data shape, and polylines only for
 * PathWithPoints. The camera is placed in two ways: a LaunchedEffect centres a lone marker when
 * there are no bounds, and onMapLoaded fits the bounds once the map is ready. The caller may pass
 * in the camera state, and then it shares the moves made here.
 */
package cz.valdarel.android.map.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.util.extensions.MapMarker
import kotlinx.collections.immutable.ImmutableList

/**
 * Gap kept between the fitted bounds and the map's edges. It is converted to pixels for
 * newLatLngBounds.
 */
private val BoundsPadding = 32.dp
/**
 * Zoom used for a single marker, clamped into mapZoom's range; a range of 5 to 12 turns it into
 * 12.
 */
private const val SinglePointZoom = 15f

/**
 * Shows the data's markers (through MapMarker) and paths on a Google map. The camera fits the
 * given path, else the data's bounds, else centres the single point; zoom stays within mapZoom.
 * A non-interactive map takes no gestures and reports taps through onMapClick.
 */
@Composable
fun MapComponent(
    data: MapData?,
    modifier: Modifier = Modifier,
    mapZoom: MapZoom = MapZoom.Default,
    path: ImmutableList<LatLng>? = null,
    isInteractive: Boolean = true,
    selectedMarker: MarkerData? = null,
    onMarkerClick: (MarkerData) -> Unit = {},
    onMapClick: () -> Unit = {},
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
) {
    val markers = data.markers()
    // A path's bounds take priority. With no path, or when getBoundsForLocations returns null, the
    // data's own mapBounds are used.
    val bounds = path?.let { data?.getBoundsForLocations(it) } ?: data?.mapBounds
    // newLatLngBounds takes its padding in pixels, so the dp value is converted with the current
    // density.
    val paddingPx = with(LocalDensity.current) { BoundsPadding.roundToPx() }
    // Keyed on data and path, so the centring runs again only when one of them changes, not on
    // every recomposition.
    LaunchedEffect(data, path) {
        // Runs only for exactly one marker and no bounds. With several markers, or with any
        // bounds, the fit in onMapLoaded applies instead.
        markers.singleOrNull()?.takeIf { bounds == null }?.let {
            cameraPositionState.position =
                CameraPosition.fromLatLngZoom(it.location, SinglePointZoom.coerceIn(mapZoom.minZoom, mapZoom.maxZoom))
        }
    }
    // The zoom limits are set as map properties, so both gestures and camera moves stay within
    // mapZoom.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = MapProperties(minZoomPreference = mapZoom.minZoom, maxZoomPreference = mapZoom.maxZoom),
        uiSettings = MapUiSettings(
            zoomControlsEnabled = false,
            mapToolbarEnabled = false,
            scrollGesturesEnabled = isInteractive,
            zoomGesturesEnabled = isInteractive,
            rotationGesturesEnabled = isInteractive,
            tiltGesturesEnabled = isInteractive,
        ),
        onMapLoaded = { bounds?.let { cameraPositionState.move(CameraUpdateFactory.newLatLngBounds(it, paddingPx)) } },
        onMapClick = { onMapClick() },
    ) {
        (data as? MapData.PathWithPoints)?.paths?.forEach { Polyline(points = it.points, color = it.color) }
        // A marker is drawn as selected when its markerId equals the selected marker's. A null
        // selection marks none.
        markers.forEach { marker ->
            MapMarker(
                markerData = marker,
                isSelected = marker.markerId == selectedMarker?.markerId,
                onMarkerClick = { onMarkerClick(marker) },
            )
        }
    }
}

/**
 * Flattens each MapData shape into its list of markers. Null data gives an empty list, so the map
 * draws no markers.
 */
private fun MapData?.markers(): List<MarkerData> = when (this) {
    is MapData.SinglePoint -> listOf(markerData)
    is MapData.MultiPoint -> markers
    is MapData.PathWithPoints -> markers
    null -> emptyList()
}
