/*
 * Lays out a centered column of a title, a bold highlighted value in the primary color and an
 * optional subtitle, separated by small spacers, with a placeholder flag applied to the value and
 * subtitle.
 */
package cz.valdarel.android.livetracking.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder

/**
 * highlightedTextSize is a plain Float turned into sp, so passing 32f renders the value at 32 sp.
 * showPlaceholder reaches only the value and subtitle, never the title.
 */
@Composable
fun TitleWithHighlightedText(
    title: String,
    highlightedText: String,
    highlightedTextSize: Float,
    modifier: Modifier = Modifier,
    showPlaceholder: Boolean = false,
    subtitle: String? = null,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title wraps to at most two lines and is cut with an ellipsis after that.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme
                    .scrim,
                fontSize = Font.Size.body2,
                textAlign = TextAlign.Center,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )


        VerticalSpacer(
            height = spaceXXSmall
        )

        // The value is held to one line, so long text is ellipsized rather than wrapped.
        Text(
            text = highlightedText,
            modifier = Modifier.defaultPlaceholder(visible = showPlaceholder),
            color = MaterialTheme.colorScheme.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontSize = highlightedTextSize.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Font.rift
            )
        )

        // This spacer is added even when subtitle is null, which leaves a small gap below the
        // value.
        VerticalSpacer(
            height = spaceXXSmall
        )

        // Only a null subtitle is skipped; an empty string still adds a Text.
        if (subtitle != null)
            Text(
                text = subtitle,
                modifier = Modifier.defaultPlaceholder(visible = showPlaceholder),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Normal,
                )
            )
    }
}
