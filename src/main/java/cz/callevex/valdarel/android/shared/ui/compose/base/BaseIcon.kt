/*
 * Draws a fixed-size icon badge, either circular or a rounded square, coloured by one of three
 * styles. The two public composables differ only in the shape they pass to the private BaseIcon.
 * BaseIcon maps the style to background, content and border colours from the current MaterialTheme
 * colour scheme and hands them to a Surface. The Icon inside takes its tint from that Surface's
 * content colour and is inset by spaceSmall. The preview shows the Primary and Secondary styles in
 * both shapes.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

/**
 * Outer size of the Surface including padding, so the painter itself gets 32dp minus twice
 * spaceSmall.
 */
private val IconSize = 32.dp
/**
 * Corner radius used only by RoundedIcon.
 */
private val IconRoundedRadius = 6.dp
/**
 * Border width, drawn only for the Outline style.
 */
private val OutlineBorderWidth = 1.dp

@Composable
fun CircleIcon(
    icon: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    style: BaseIconStyle = BaseIconStyle.Primary,
) {
    // CircleShape clips the square 32dp Surface to a full circle.
    BaseIcon(
        icon = icon,
        contentDescription = contentDescription,
        shape = CircleShape,
        modifier = modifier,
        style = style,
    )
}

@Composable
fun RoundedIcon(
    icon: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    style: BaseIconStyle = BaseIconStyle.Primary,
) {
    // A new RoundedCornerShape is created on each call with the same radius.
    BaseIcon(
        icon = icon,
        contentDescription = contentDescription,
        shape = RoundedCornerShape(IconRoundedRadius),
        modifier = modifier,
        style = style,
    )
}

@Composable
private fun BaseIcon(
    icon: Painter,
    contentDescription: String?,
    shape: Shape,
    modifier: Modifier = Modifier,
    style: BaseIconStyle = BaseIconStyle.Primary,
) {
    // Outline keeps a transparent background, so whatever lies behind the badge shows inside its
    // border.
    val backgroundColor =
        when (style) {
            BaseIconStyle.Primary -> MaterialTheme.colorScheme.primary
            BaseIconStyle.Secondary -> MaterialTheme.colorScheme.secondary
            BaseIconStyle.Outline -> Color.Transparent
        }

    // This colour becomes the icon tint, so Outline uses primary to match its border colour.
    val contentColor =
        when (style) {
            BaseIconStyle.Primary -> MaterialTheme.colorScheme.onPrimary
            BaseIconStyle.Secondary -> MaterialTheme.colorScheme.onSecondary
            BaseIconStyle.Outline -> MaterialTheme.colorScheme.primary
        }

    // Only Outline gets a border; the filled styles are outlined by their background colour alone.
    val border =
        when (style) {
            BaseIconStyle.Primary, BaseIconStyle.Secondary -> null
            BaseIconStyle.Outline -> BorderStroke(OutlineBorderWidth, MaterialTheme.colorScheme.primary)
        }

    // The caller's modifier comes first in the chain, with the fixed IconSize appended after it.
    Surface(
        modifier = modifier.size(IconSize),
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        border = border,
    ) {
        // No tint is passed, so Icon falls back to the content colour provided by the enclosing
        // Surface.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier.padding(spaceSmall),
        )
    }
}

/**
 * Shows only Primary and Secondary; Outline is not rendered here.
 */
@Preview(showBackground = true)
@Composable
@Suppress("UnusedPrivateMember")
private fun PreviewBaseIcon() {
    ValdaRelTheme {
        Column {
            Row {
                CircleIcon(
                    icon = ColorPainter(Color.Black),
                    contentDescription = null,
                )
                RoundedIcon(
                    icon = ColorPainter(Color.Black),
                    contentDescription = null,
                )
            }
            Row {
                CircleIcon(
                    icon = ColorPainter(Color.Black),
                    contentDescription = null,
                    style = BaseIconStyle.Secondary,
                )
                RoundedIcon(
                    icon = ColorPainter(Color.Black),
                    contentDescription = null,
                    style = BaseIconStyle.Secondary,
                )
            }
        }
    }
}
