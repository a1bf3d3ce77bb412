/*
 * A path's LatLng points plus a single Compose Color.
 */
package cz.valdarel.android.map.model

import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng

data class PathData(
    val points: List<LatLng>,
    val color: Color
)
