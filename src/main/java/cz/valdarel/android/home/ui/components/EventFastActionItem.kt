/*
 * Renders one fast-action card for an event: a rounded, elevated card whose whole surface is a
 * horizontal primary-colour gradient, with a descriptive text on the left and a button on the
 * right. Both strings come from resource-id extensions read on the nullable action, so a null
 * action still produces text, as the preview shows. While showPlaceholder is true the card is
 * covered by the shared placeholder modifier, and the button's click is forwarded unchanged to the
 * caller.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.eventFastActionButtonText
import cz.callevex.valdarel.android.shared.util.eventFastActionContainerText
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction

/**
 * The button keeps this fixed height whatever its text, so every card's button has the same
 * height.
 */
private val TextButtonHeight = 44.dp

@Composable
fun EventFastActionItem(
    action: EventFastAction?,
    showPlaceholder: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied before the placeholder, so the outer margin stays clear and the
    // placeholder covers only the card area inside it; fillMaxWidth then stretches that area
    // across the available width.
    Card(
        modifier = modifier
            .padding(
                horizontal = spaceMedium,
                vertical = spaceSmall,
            )
            .defaultPlaceholder(showPlaceholder)
            .fillMaxWidth(),
        shape = RoundedCornerShape(radiusXLarge),
        elevation = spaceXXSmall,
    ) {
        // The gradient runs left to right from primary at 0.6 alpha to primary at 0.3 alpha, and
        // SpaceBetween pushes the text to the start and the button to the end.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.primary.copy(0.6f),
                            MaterialTheme.colorScheme.primary.copy(0.3f),
                        )
                    ),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text takes 51.5 percent of the row width, leaving the rest for the button and
            // its padding; longer texts are cut after two lines.
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.515f)
                    .padding(
                        start = spaceMedium,
                    ),
                text = stringResource(action.eventFastActionContainerText),
                maxLines = 2,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            )
            // The click is passed straight through and is not disabled while the placeholder
            // shows.
            TextButton(
                modifier = Modifier
                    .padding(horizontal = spaceMediumSmall)
                    .height(TextButtonHeight),
                text = stringResource(action.eventFastActionButtonText),
                onClick = onClick,
            )
        }
    }
}

@Preview
@Composable
private fun ActionContainerPreview() {
    // A null action works here because the text extensions are read on the nullable type.
    EventFastActionItem(
        action = null,
        showPlaceholder = false,
        onClick = {}
    )
}
