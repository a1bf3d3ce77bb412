/*
 * Provides an outlined button that shows an icon followed by a text label. The style sets the
 * border, and it also sets the default colors unless the caller passes its own.
 */
package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

/**
 * Overriding colors does not change the border, which is always derived from style and enabled.
 */
@Composable
fun IconTextButton(
    icon: Painter,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ValdaRelButtonStyle = ValdaRelButtonStyle.Primary,
    colors: ButtonColors = ValdaRelButtonDefaults.buttonColorsForStyle(style),
) {
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        colors = colors,
        border = ValdaRelButtonDefaults.buttonBorderStrokeForStyle(style, enabled = enabled),
        contentPadding = PaddingValues(spaceSmall),
    ) {
        // The icon gets extra start padding on top of the button's content padding. Its
        // description is null because the adjacent text already labels the button.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.padding(start = spaceSmall))
        // The horizontal padding separates the text from the icon and the end edge.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = spaceSmall),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
