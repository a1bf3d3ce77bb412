/*
 * Checks how MapData computes its camera bounds, and that MapComponent composes markers, a path
 * and a single point. The single-point map gets its own CameraPositionState, so the test can read
 * where the component moved the camera.
 */
package cz.valdarel.android.map.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.android.map.model.PathData
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MapComponentTest {
    private val compose = createComposeRule()

    @get:Rule
    val host = ComponentActivityHost.around(compose)

    /**
     * Builds a circle marker titled "Marker " plus its id, for example "Marker a".
     */
    private fun marker(id: String, lat: Double, lng: Double) = MarkerData(id, LatLng(lat, lng), "Marker $id", 0, MarkerType.CIRCLE)

    @Test
    fun boundsCoverMarkersAndPathsAndSinglePointHasNone() {
        val data = MapData.PathWithPoints(
            markers = listOf(marker("a", 50.0, 14.0)),
            paths = listOf(PathData(listOf(LatLng(49.0, 15.0), LatLng(50.5, 13.5)), Color.Red)),
        )
        // The bounds span every marker and path point: from (50, 14), (49, 15) and (50.5, 13.5),
        // the smallest latitude and longitude give 49.0 and 13.5, the largest give 50.5 and 15.0.
        val bounds = data.mapBounds!!
        assertEquals(LatLng(49.0, 13.5), bounds.southwest)
        assertEquals(LatLng(50.5, 15.0), bounds.northeast)
        // No bounds for an empty MultiPoint or for a single point, which is centred instead.
        assertNull(MapData.MultiPoint(emptyList()).mapBounds)
        assertNull(MapData.SinglePoint(marker("b", 1.0, 2.0)).mapBounds)
    }

    @Test
    fun mapComposesWithMarkersAndPathAndCentresASinglePoint() {
        // Passed in so the test can read the position the component sets.
        val single = CameraPositionState()
        compose.setContent {
            MapComponent(
                data = MapData.PathWithPoints(listOf(marker("a", 50.0, 14.0), marker("b", 50.1, 14.1))),
                path = persistentListOf(LatLng(50.0, 14.0), LatLng(50.2, 14.2)),
                isInteractive = false,
                selectedMarker = marker("a", 50.0, 14.0),
            )
            // Zoom level ZoomIn on a single point ends centred on it at zoom 15.
            MapComponent(data = MapData.SinglePoint(marker("c", 49.5, 16.5)), mapZoom = MapZoom.ZoomIn, cameraPositionState = single)
        }
        // Lets the effects that move the camera run before the position is read.
        compose.waitForIdle()
        assertEquals(LatLng(49.5, 16.5), single.position.target)
        assertEquals(15f, single.position.zoom)
    }
}
