/*
 * Provides two public icon-only buttons, one circular and one with rounded corners, that differ
 * only in the shape they pass to a shared private composable. That helper builds a fixed-size
 * outlined button, and the chosen style sets both the colors and, together with enabled, the
 * border stroke.
 */
package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall

/**
 * Width and height of every icon-only button in this file, applied by the shared helper.
 */
private val ButtonSize = 32.dp
/**
 * Corner radius for IconRoundedButton. At 6.dp on a 32.dp button the shape stays visibly square
 * rather than circular.
 */
private val IconRoundedRadius = 6.dp

@Composable
fun IconCircleButton(
    painter: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ValdaRelButtonStyle = ValdaRelButtonStyle.Primary,
) {
    // Only the shape is fixed here; all other arguments pass through unchanged.
    IconButton(
        icon = painter,
        contentDescription = contentDescription,
        onClick = onClick,
        shape = CircleShape,
        modifier = modifier,
        enabled = enabled,
        style = style,
    )
}

@Composable
fun IconRoundedButton(
    icon: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ValdaRelButtonStyle = ValdaRelButtonStyle.Primary,
) {
    // A new RoundedCornerShape is created on each recomposition. Only its radius comes from this
    // file.
    IconButton(
        icon = icon,
        contentDescription = contentDescription,
        onClick = onClick,
        shape = RoundedCornerShape(IconRoundedRadius),
        modifier = modifier,
        enabled = enabled,
        style = style,
    )
}

@Composable
private fun IconButton(
    icon: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ValdaRelButtonStyle = ValdaRelButtonStyle.Primary,
) {
    // The size is chained after the caller's modifier, so callers can add padding, alignment and
    // similar modifiers, while the button itself is still requested at ButtonSize.
    val modifierSized = modifier.size(ButtonSize)
    // The small content padding leaves most of the 32.dp square for the icon.
    OutlinedButton(
        onClick = onClick,
        modifier = modifierSized,
        enabled = enabled,
        shape = shape,
        colors = ValdaRelButtonDefaults.buttonColorsForStyle(style = style),
        border = ValdaRelButtonDefaults.buttonBorderStrokeForStyle(style = style, enabled = enabled),
        contentPadding = PaddingValues(spaceXXXSmall),
    ) {
        // The caller's contentDescription is the only accessible label, because no text is shown.
        // Passing null marks the icon as decorative.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
        )
    }
}
