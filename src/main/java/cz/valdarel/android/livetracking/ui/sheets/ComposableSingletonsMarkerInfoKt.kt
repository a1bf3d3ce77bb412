/*
 * Holds a composable lambda that builds one sample MarkerData and renders MarkerInfoSheet with it,
 * passing a navigate callback that does nothing. It is a mutable JvmField, so the lambda can be
 * read or replaced from Java as well.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsMarkerInfoKt {
    @JvmField
    internal var markerInfoSheetSample: @Composable () -> Unit =
        @Composable {
            // Fixed sample values with a circle-type marker flagged to stay on top, so the sheet
            // has every field it displays.
            val markerData =
                MarkerData(
                    markerId = "marker1",
                    location = LatLng(37.7749, -122.4194),
                    title = "My Marker",
                    iconRes = R.drawable.ic_map_marker_splash,
                    markerType = MarkerType.CIRCLE,
                    isOnTop = true,
                )
            MarkerInfoSheet(markerData = markerData, onNavigateClick = {})
        }
}
