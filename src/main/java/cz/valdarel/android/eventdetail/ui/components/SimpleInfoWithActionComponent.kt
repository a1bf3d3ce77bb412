/*
 * Draws one horizontal row with an optional info icon, a column holding a one-line title above a
 * one-line detail, and an optional outline circle button pushed to the end. Each icon appears only
 * when its drawable id is non-null. Both ids default to a drawable, so a caller must pass null to
 * hide the icon or the button. The preview at the bottom shows the row with sample text inside the
 * shared preview wrapper.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cz.callevex.valdarel.android.shared.ui.compose.base.BaseIconStyle
import cz.callevex.valdarel.android.shared.ui.compose.base.CircleIcon
import cz.callevex.valdarel.android.shared.ui.compose.base.RoundedIcon
import cz.callevex.valdarel.android.shared.ui.compose.button.IconCircleButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.style.radiusLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R

/**
 * A component that displays info or name and detailed info with icon info and an optional button.
 * @param title Title shown on the first line.
 * @param detailedInfo Additional detailed info.
 * @param iconRes Optional icon resource that is displayed as info.
 * @param roundedIcon Whether the info icon should be rounded or not.
 * @param buttonIconRes Optional icon resource that is displayed as button.
 * @param onButtonClick Callback that is invoked when the button is clicked.
 * @param enabled Whether the button is enabled or not.
 */

@Composable
fun SimpleInfoWithActionComponent(
    title: String,
    detailedInfo: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    roundedIcon: Boolean = false,
    @DrawableRes iconRes: Int? = R.drawable.ic_clock,
    @DrawableRes buttonIconRes: Int? = R.drawable.ic_calendar,
    onButtonClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When roundedIcon is true the icon is a RoundedIcon, otherwise a CircleIcon. Both use the
        // secondary style and have a null content description, so the icon is decorative.
        iconRes?.let {
            if (roundedIcon) {
                RoundedIcon(
                    icon = painterResource(iconRes),
                    contentDescription = null,
                    style = BaseIconStyle.Secondary
                )
            } else {
                CircleIcon(
                    icon = painterResource(iconRes),
                    contentDescription = null,
                    style = BaseIconStyle.Secondary
                )
            }
        }
        // The fraction in ColumnWidth is taken of the width still free after the icon, not of the
        // whole row. The button box then gets the rest.
        Column(
            modifier = Modifier
                .fillMaxWidth(ColumnWidth)
                .padding(start = spaceSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The title uses the onSurface colour and the detail uses onBackground. Both are
                // cut to a single line with an ellipsis, so long text never makes the row taller.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Every comma becomes " - ", and the space after it stays. For example, "Detailed
                // info, Detailed info" is shown as "Detailed info -  Detailed info", with two
                // spaces after the dash.
                Text(
                    text = detailedInfo.replace(",", " - "),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        buttonIconRes?.let {
            // The box fills whatever width is left and aligns its content to the end. This keeps
            // the button flush right however short the texts are.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                // The same enabled flag controls both the button and the clickable modifier. The
                // modifier is clipped to the radiusLarge rounded shape before clickable is
                // applied.
                IconCircleButton(
                    painter = painterResource(buttonIconRes),
                    contentDescription = null,
                    modifier = Modifier.clip(shape = RoundedCornerShape(radiusLarge))
                        .clickable(enabled = enabled) { onButtonClick() },
                    onClick = { onButtonClick() },
                    enabled = enabled,
                    style = ValdaRelButtonStyle.Outline
                )
            }
        }
    }
}

/**
 * This is the share of the free width given to the text column. At 0.80, the button box receives
 * the remaining 20 percent.
 */
private const val ColumnWidth = 0.80f

@Composable
private fun SimpleInfoWithActionComponentPreview() {
    Preview_Screen {
        // The preview leaves buttonIconRes at its default, so the calendar button is shown. It
        // also sets a rounded location-pin icon and detail text with commas to show the dash
        // replacement.
        SimpleInfoWithActionComponent(
            title = "Title",
            detailedInfo = "Detailed info, Detailed info, Detailed info",
            iconRes = R.drawable.ic_location_pin,
            roundedIcon = true,
            onButtonClick = {},
        )
    }
}
