/*
 * Renders a section header row with a localized title on the left and a "more" label on the right.
 * The whole row is one click target that calls onClick. Both labels pass the same visible flag to
 * defaultPlaceholder, so they switch between text and placeholder together. textRes must be a
 * valid string resource id, because it is resolved with stringResource.
 */
package cz.valdarel.android.home.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.home.R

/**
 * This is the share of the row width given to the title. For a 400dp content width, the title gets
 * 280dp and the rest remains for the label.
 */
private const val TextWidth = .7f

@Composable
fun TitleComponent(
    onClick: () -> Unit,
    visible: Boolean,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
) {
    // Padding comes after clickable in the chain, so the padded margin is part of the touch target
    // and the ripple area. The ripple uses the theme's primary color.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = ripple(
                    color = MaterialTheme.colorScheme.primary
                ),
                onClick = onClick
            )
            .padding(
                start = spaceMediumLarge,
                end = spaceXLarge,
                top = spaceMedium,
                bottom = spaceMediumLarge
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed-fraction width keeps the title from crowding out the label, because long text
        // wraps inside 70% of the row.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier
                .fillMaxWidth(TextWidth)
                .defaultPlaceholder(visible = visible),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineLarge
        )
        // This keeps the headline style's other attributes but overrides its font size with
        // Font.Size.body1, and it is colored primary to match the ripple.
        Text(
            text = stringResource(id = R.string.more),
            modifier = Modifier.defaultPlaceholder(visible = visible),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineLarge.copy(
                fontSize = Font.Size.body1
            )
        )
    }
}
