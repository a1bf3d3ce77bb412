/*
 * Draws a card as a Material 3 Surface with a Column inside, so the caller's content stacks
 * vertically on a rounded, shadowed background. Each styling parameter passes straight to Surface,
 * and a fixed-size preview shows an empty card.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

/**
 * Sizes used only by the preview below.
 */
private val ShadowCardWidth = 40.dp
private val ShadowCardHeight = 100.dp
private val ShadowCardElevation = 8.dp

@Composable
@Preview
private fun ShadowCard_Preview() {
    // Padding comes after size, so the visible card is inset within the 40 by 100 dp box; no
    // content is passed, so the card renders empty.
    ShadowCard(
        modifier = Modifier
            .size(
                width = ShadowCardWidth,
                height = ShadowCardHeight,
            )
            .padding(spaceSmall),
        color = MaterialTheme.colorScheme.onError,
        tonalElevation = 1.dp,
        shadowElevation = ShadowCardElevation,
    )
}

@Composable
fun ShadowCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(radiusXLarge),
    color: Color = Color.White,
    tonalElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    shadowElevation: Dp = 4.dp,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Material 3 applies tonal elevation as a tint only when the color is the theme's surface
    // color, so the white default stays untinted.
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
        border = border,
    ) {
        // The Column supplies the ColumnScope receiver that content requires.
        Column {
            content()
        }
    }
}
