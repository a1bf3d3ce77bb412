/*
 * Renders an outlined Material 3 button whose content is either a text label or a circular
 * progress indicator. Colors and border come from ValdaRelButtonDefaults for the chosen
 * ValdaRelButtonStyle. The same combined enabled value goes to the button and to the border
 * helper, so a loading button shows the disabled look on both its colors and its border. The
 * indicator size is converted from sp to dp through the current density. Two previews render every
 * style, first idle and then loading.
 */
package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

/**
 * Outlined button that shows a spinner in place of its text while loading; enabled is combined
 * with !isLoading.
 */
@Composable
fun LoadingButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    style: ValdaRelButtonStyle = ValdaRelButtonStyle.Primary,
) {
    // onClick is passed through unguarded. While loading, the button is disabled, so Material
    // ignores taps and a second click cannot fire during the load.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !isLoading,
        colors = ValdaRelButtonDefaults.buttonColorsForStyle(style),
        contentPadding = PaddingValues(spaceSmall),
        border = ValdaRelButtonDefaults.buttonBorderStrokeForStyle(style, enabled && !isLoading),
    ) {
        // The label is not composed while loading, so the button's content width can differ
        // between the two states unless the modifier fixes a size.
        if (isLoading) {
            // LocalContentColor inside the button is the content color from buttonColorsForStyle.
            // Because loading always disables the button, the spinner takes disabledContentColor,
            // which is onSurface at 38% alpha for every style.
            CircularProgressIndicator(
                modifier = Modifier.size(getCircularProgressSize()),
                color = LocalContentColor.current,
                strokeWidth = LOADING_STROKE_WIDTH,
            )
        } else {
            // bodyLarge is used with its weight forced to Normal, whatever weight the theme's
            // typography sets.
            Text(
                text = text,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

// Indicator size is given in sp so it scales with the text it replaces.
@Composable
private fun getCircularProgressSize(): Dp {
    val density = LocalDensity.current
    // Sp.toDp applies the density's font scale. At a font scale of 1.0, 15.sp becomes 15.dp, and
    // larger font scales give a larger indicator.
    return with(density) {
        CIRCULAR_PROGRESS_SIZE.toDp()
    }
}

private val CIRCULAR_PROGRESS_SIZE = 15.sp
/**
 * The stroke width is in dp, so it stays fixed while the indicator's diameter follows the font
 * scale.
 */
private val LOADING_STROKE_WIDTH = 2.dp

/**
 * Shows each of the four styles in its idle, enabled state.
 */
@Composable
@Preview
private fun PreviewLoadingButton() {
    ValdaRelTheme {
        Column(
            modifier = Modifier.padding(spaceMedium),
            verticalArrangement = Arrangement.spacedBy(spaceMedium)
        ) {
            LoadingButton(
                text = "Primary",
                onClick = { },
                style = ValdaRelButtonStyle.Primary,
            )

            LoadingButton(
                text = "Secondary",
                onClick = { },
                style = ValdaRelButtonStyle.Secondary,
            )

            LoadingButton(
                text = "Outline",
                onClick = { },
                style = ValdaRelButtonStyle.Outline,
            )

            LoadingButton(
                text = "No BG",
                onClick = { },
                style = ValdaRelButtonStyle.NoBg,
            )
        }
    }
}

/**
 * Same four styles with isLoading set, so each one renders disabled with a spinner instead of its
 * text.
 */
@Composable
@Preview
private fun PreviewLoadingButtonLoad() {
    ValdaRelTheme {
        Column(
            modifier = Modifier.padding(spaceMedium),
            verticalArrangement = Arrangement.spacedBy(spaceMedium)
        ) {
            LoadingButton(
                text = "Primary",
                onClick = { },
                style = ValdaRelButtonStyle.Primary,
                isLoading = true,
            )

            LoadingButton(
                text = "Secondary",
                onClick = { },
                style = ValdaRelButtonStyle.Secondary,
                isLoading = true,
            )

            LoadingButton(
                text = "Outline",
                onClick = { },
                style = ValdaRelButtonStyle.Outline,
                isLoading = true,
            )

            LoadingButton(
                text = "No BG",
                onClick = { },
                style = ValdaRelButtonStyle.NoBg,
                isLoading = true,
            )
        }
    }
}
