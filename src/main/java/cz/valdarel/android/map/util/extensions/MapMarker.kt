/*
 * Draws one map marker from MarkerData on a Google Maps Compose map. MapMarker keeps a remembered
 * marker state in step with the data's location and picks a draw order. It passes a composable
 * body to MarkerComposable, which shows either a runner label with a pointer triangle or a POI
 * icon over a type-specific background. In both bodies, selection animates the size.
 */
package cz.valdarel.android.map.util.extensions

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.rememberMarkerState

import cz.callevex.valdarel.android.shared.ui.style.borderSmall
import cz.callevex.valdarel.android.shared.ui.style.radiusXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXSmall
import cz.callevex.valdarel.android.shared.util.getInitials
import cz.valdarel.android.feature.map.R
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType

/**
 * The triangle sits directly under the runner label, and the Canvas is sized to exactly these
 * dimensions.
 */
private val RunnerMarkerTriangleWidth = 26.dp
private val RunnerMarkerTriangleHeight = 16.dp
/**
 * The runner label's text size is animated between these two values when selection changes.
 */
private val RunnerMarkerTextSize = 16.sp
private val RunnerMarkerTextSizeSelected = 20.sp

@Composable
fun MapMarker(
    markerData: MarkerData,
    isSelected: Boolean,
    onMarkerClick: (String) -> Unit,
) {
    // MarkerState shared between recompositions
    val state = rememberMarkerState(position = markerData.location)
    // rememberMarkerState uses its position argument only on first composition, so the position is
    // reassigned here to follow later location updates while the same state is kept.
    state.apply { position = markerData.location }

    // The selected marker is drawn above all others. Markers flagged on top and runners come next,
    // and all others get 0. For example, an unselected runner gets 1 and a selected POI gets 2.
    val zIndex = if (isSelected) {
        2f
    } else if (markerData.isOnTop || markerData.markerType == MarkerType.RUNNER) {
        1f
    } else {
        0f
    }

    // MarkerComposable renders the content into a marker image and redraws it only when one of
    // these keys changes. The theme's primary color is included so a color scheme change also
    // redraws the marker.
    MarkerComposable(
        state = state,
        title = markerData.title,
        zIndex = zIndex,
        keys = *arrayOf(
            markerData.markerId,
            markerData.title,
            markerData.iconRes,
            markerData.markerType,
            isSelected,
            MaterialTheme.colorScheme.primary,
        ),
        onClick = remember(markerData, onMarkerClick) {
            {
                // Returning true marks the click as consumed, so the map's default marker click
                // behavior does not run.
                onMarkerClick(markerData.markerId)
                true
            }
        },
        content = {
            when (markerData.markerType) {
                // The runner label shows the initials derived from the title instead of the full
                // text.
                MarkerType.RUNNER ->
                    RunnerMarker(
                        text = getInitials(markerData.title),
                        isSelected = isSelected,
                    )
                else -> {
                    POIMarker(
                        markerData = markerData,
                        isSelected = isSelected,
                    )
                }
            }
        },
    )
}

@Composable
private fun POIMarker(
    markerData: MarkerData,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each POI type maps to its own background drawable. A type with no mapping gives null, and
    // the function returns without drawing anything.
    val backgroundRes = when (markerData.markerType) {
        MarkerType.SPLIT_POINT -> R.drawable.marker_split_background
        MarkerType.CIRCLE -> R.drawable.marker_circle_background
        MarkerType.CLASSIC -> R.drawable.ic_map_marker
        MarkerType.NONE -> R.drawable.ic_map_marker_filled
        else -> null
    } ?: return

    // The POI marker is 24dp normally and 32dp when selected, animated between the two.
    val size by animateDpAsState(
        targetValue = if (isSelected) 32.dp else 24.dp,
        label = "animatePOISize"
    )

    Box(
        modifier = modifier
            .size(size),
        contentAlignment = Alignment.Center,
    ) {
        // The background and icon both fill the same box, and the icon is layered on top.
        Image(
            modifier = Modifier
                .fillMaxSize(),
            painter = painterResource(backgroundRes),
            contentDescription = null,
        )
        Icon(
            modifier = Modifier
                .fillMaxSize(),
            painter = painterResource(id = markerData.iconRes),
            contentDescription = markerData.title,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

@Composable
private fun RunnerMarker(
    text: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    val triangleColor = MaterialTheme.colorScheme.onBackground
    // The draw lambda is rebuilt only when the onBackground color changes, so recompositions reuse
    // it.
    val trianglePath = remember(triangleColor) {
        fun DrawScope.() {
            val path = Path()
            // The path runs from top-left to top-right to bottom-middle, which gives a
            // downward-pointing triangle. At 26x16dp, the tip lands at (13dp, 16dp).
            path.moveTo(0f, 0f)
            path.lineTo(size.width, 0f)
            path.lineTo(size.width / 2, size.height)
            path.close()
            drawPath(path, triangleColor)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TextUnit has no built-in animation converter, so it is mapped to one float and back as
        // sp. For example, 16sp becomes 16f and then 16.sp again.
        val textSize by animateValueAsState(
            targetValue = if (isSelected) RunnerMarkerTextSizeSelected else RunnerMarkerTextSize,
            typeConverter = TwoWayConverter<TextUnit, AnimationVector1D>(
                convertToVector = remember { { value: TextUnit -> AnimationVector1D(value.value) } },
                convertFromVector = remember { { vector: AnimationVector1D -> vector.value.sp } },
            ),
            label = "animateTextSize",
        )
        // The pill border uses the triangle's color, so the label and the pointer read as a single
        // shape.
        Text(
            text = text,
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(radiusXXLarge)
                )
                .border(
                    width = borderSmall,
                    color = triangleColor,
                    shape = RoundedCornerShape(radiusXXLarge)
                )
                .padding(horizontal = spaceMediumLarge, vertical = spaceXSmall),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = textSize)
        )
        Canvas(
            modifier = Modifier.size(
                width = RunnerMarkerTriangleWidth,
                height = RunnerMarkerTriangleHeight
            ),
            onDraw = trianglePath,
        )
    }
}
