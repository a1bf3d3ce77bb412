/*
 * Draws a pictogram tile: a rounded box tilted by a fixed angle, filled with a 40% alpha copy of
 * the given color and outlined by a border of the given width, holding an optional image. When an
 * image is present, it is cropped to the box, tinted entirely with the tint color and given its
 * own extra rotation on top of the box's tilt. The component keeps no state, and its whole look
 * comes from its parameters.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall

/**
 * Degrees clockwise, so 330 tilts the box 30 degrees counterclockwise.
 */
private const val BoxRotation = 330f
/**
 * This applies inside the already tilted box, so the image ends up at 330 + 25 = 355 degrees, 5
 * degrees short of upright.
 */
private const val ImageRotation = 25f
private val ImageSize = 64.dp

@Composable
fun PictogramComponent(
    tint: Color,
    color: Color,
    painter: Painter?,
    borderWidth: Dp,
    modifier: Modifier = Modifier
) {
    // When borderWidth is 0.dp the border color becomes transparent, so no outline shows. The
    // border corner radius comes from spacing tokens, while the background uses a fixed 10.dp.
    Box(
        modifier = modifier
            .rotate(BoxRotation)
            .background(
                color = color.copy(alpha = .4f),
                shape = RoundedCornerShape(10.dp),
            )
            .border(
                width = borderWidth,
                color = if (borderWidth == 0.dp) Color.Transparent else color,
                shape = RoundedCornerShape(spaceSmall + spaceXXXSmall)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // With a null painter the box shows only its background and border, as the preview below
        // does.
        painter?.let {
            Image(
                painter = painter,
                contentDescription = "Pictogram Image",
                modifier = Modifier
                    .fillMaxSize()
                    .size(ImageSize)
                    .rotate(ImageRotation),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(tint)
            )
        }
    }
}

@Preview
@Composable
private fun PictogramComponentPreview() {
    PictogramComponent(
        tint = MaterialTheme.colorScheme.surface,
        color = MaterialTheme.colorScheme.primary,
        painter = null,
        borderWidth = 0.dp
    )
}
