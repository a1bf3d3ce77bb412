/*
 * Draws a full-width, vertically centred row with an optional icon, a bold title and
 * caller-supplied trailing content, but only when the title is non-empty.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import cz.callevex.valdarel.android.shared.ui.compose.base.BaseIconStyle
import cz.callevex.valdarel.android.shared.ui.compose.base.CircleIcon
import cz.callevex.valdarel.android.shared.ui.compose.base.RoundedIcon
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.eventdetail.R

/**
 * Fraction of the width the Row offers the title text, so that some space stays free for the
 * trailing content.
 */
private const val TextWidth = .9F

@Composable
internal fun EventTitleBar(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = R.drawable.ic_question_mark_circle,
    rounded: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With an empty title nothing is drawn, neither the icon nor the content, but the row
        // still takes the full width.
        if (title.isNotEmpty()) {
            // There is no else branch, so a null icon draws no icon and the text starts directly
            // with its spaceSmall start padding.
            when {
                // The rounded flag only matters when an icon is given; otherwise it is ignored.
                icon != null && rounded ->
                    RoundedIcon(
                        icon = painterResource(id = icon),
                        contentDescription = null,
                        style = BaseIconStyle.Secondary
                    )
                icon != null ->
                    CircleIcon(
                        icon = painterResource(id = icon),
                        style = BaseIconStyle.Secondary,
                        contentDescription = null
                    )
            }
            Text(
                text = title,
                modifier =
                Modifier
                    .fillMaxWidth(TextWidth)
                    .padding(
                        vertical = spaceSmall
                    )
                    .padding(
                        start = spaceSmall
                    ),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = Font.Size.body2,
                    fontWeight = FontWeight.Bold
                )
            )
            // The content is drawn after the text, in whatever width the text leaves free.
            content()
        }
    }
}
