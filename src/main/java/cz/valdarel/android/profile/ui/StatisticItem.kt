package cz.valdarel.android.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.HorizontalSpacer
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXLarge
import cz.callevex.valdarel.android.shared.ui.style.radiusSmall
import cz.callevex.valdarel.android.shared.ui.style.verticalLineWidth
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder

private val TextPadding = 6.dp

/**
 * Shows a title above a value, optionally followed by a short vertical divider; isLoading
 * covers the title, the value and the divider together.
 */
@Composable
fun StatisticItem(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    isLoading: Boolean = false
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.defaultPlaceholder(visible = isLoading)
            )
            // The value gets a minimum width of spaceXXXLarge so a short or empty value still
            // leaves room for the placeholder to show while loading; padding sits before the
            // placeholder, so the top gap stays outside the placeholder area.
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier
                    .defaultMinSize(minWidth = spaceXXXLarge)
                    .padding(top = TextPadding)
                    .defaultPlaceholder(visible = isLoading)
            )
        }

        // This spacer stays even when showDivider is false, so items keep the same spacing whether or
        // not they end with a divider.
        HorizontalSpacer(width = spaceMediumSmall)

        if (showDivider) {
            // The divider is centered vertically on its own, while the rest of the Row stays
            // top-aligned; it draws only when showDivider is true, and the spacer before it is kept
            // either way.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(radiusSmall))
                    .width(verticalLineWidth)
                    .height(spaceXLarge)
                    .background(MaterialTheme.colorScheme.background)
                    .defaultPlaceholder(visible = isLoading)
                    .padding(end = spaceMediumSmall)
            )
        }
    }
}

@Preview()
@Composable
private fun PreviewItem() {
    ValdaRelTheme {
    }
}
