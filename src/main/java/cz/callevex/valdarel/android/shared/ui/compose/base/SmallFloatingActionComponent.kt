/*
 * Wraps a small floating action button in a fixed 56 dp square with the theme's primary fill. It
 * tints the given painter with onPrimary so any single-color asset matches, and passes clicks
 * through unchanged.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.spaceMedium

@Composable
fun SmallFloatingActionComponent(
    onClick: () -> Unit,
    image: Painter,
    modifier: Modifier = Modifier,
) {
    // The fixed size is chained after the caller's modifier, so any size set in modifier comes
    // first and limits this one.
    SmallFloatingActionButton(
        onClick = onClick,
        modifier = modifier.size(FabHeight),
        shape = RoundedCornerShape(spaceMedium),
        containerColor = MaterialTheme.colorScheme.primary
    ) {
        // The tint replaces the painter's own colors, and fillMaxHeight stretches the image to the
        // button's content height.
        Image(
            painter = image,
            contentDescription = "Floating button Icon",
            modifier = Modifier.fillMaxHeight(),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )

    }
}

private val FabHeight = 56.dp
