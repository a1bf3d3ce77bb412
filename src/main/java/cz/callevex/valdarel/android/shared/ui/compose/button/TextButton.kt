/*
 * Renders a Material 3 outlined button with one body-large text label. Colors and border are
 * looked up from ValdaRelButtonDefaults for the chosen style. The same enabled flag goes to both
 * the button and the border lookup, so the outline can follow the disabled state too.
 */
package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

/**
 * Outlined button whose colors and border both come from one ValdaRelButtonStyle, so every style
 * keeps a matching fill and outline.
 */
@Composable
public fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ValdaRelButtonStyle = ValdaRelButtonStyle.Primary,
) {
    // The button's content padding is spaceSmall on every side, and the label adds its own
    // horizontal spaceSmall.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ValdaRelButtonDefaults.buttonColorsForStyle(style),
        contentPadding = PaddingValues(all = spaceSmall),
        border = ValdaRelButtonDefaults.buttonBorderStrokeForStyle(
            style = style,
            enabled = enabled,
        ),
    ) {
        // The label therefore sits twice spaceSmall in from each side but only once spaceSmall
        // from top and bottom.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(
                horizontal = spaceSmall,
            ),
        )
    }
}
