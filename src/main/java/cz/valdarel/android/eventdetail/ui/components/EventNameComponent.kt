/*
 * Renders an event title in bold rift type beside an optional rounded leading icon, laid out as a
 * single vertically centred row. A private preview wraps it in Preview_Screen to show it with its
 * defaults.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import cz.callevex.valdarel.android.shared.ui.compose.base.BaseIconStyle
import cz.callevex.valdarel.android.shared.ui.compose.base.RoundedIcon
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R

/**
 * The icon defaults to the clock drawable; passing null removes it, and the title then becomes the
 * first child of the row.
 */
@Composable
fun EventNameComponent(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = R.drawable.ic_clock
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon is composed only when iconRes is non-null.
        iconRes?.let {
            RoundedIcon(
                icon = painterResource(id = iconRes),
                contentDescription = null,
                style = BaseIconStyle.Secondary
            )
        }
        // The two padding calls add up: spaceSmall above and below, then spaceSmall at the start,
        // which keeps that gap even when there is no icon.
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier
                .padding(vertical = spaceSmall)
                .padding(start = spaceSmall),
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = Font.Size.body2,
                fontWeight = FontWeight.Bold,
                fontFamily = Font.rift
            ),
        )
    }
}

/**
 * Uses the default clock icon and a fixed sample title.
 */
@Preview
@Composable
private fun EventNameComponentPreview() {
    Preview_Screen {
        EventNameComponent(title = "Some Event Name")
    }
}
