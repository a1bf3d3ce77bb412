/*
 * Draws a compact, clickable card for one event: an optional thumbnail on the left, then a column
 * with the event type, the title and the place. A null event still draws the card and the title
 * line, but leaves out the image, type and place. Since the call uses a plain dot on a nullable
 * event, localizedTitle is declared on a nullable receiver.
 */
package cz.callevex.valdarel.android.shared.ui.compose.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.colors.composeColor
import cz.callevex.valdarel.android.shared.ui.compose.image.ImageWithPlaceholder
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.localizedTitle
import cz.valdarel.shared.model.feature.event.domain.EventV2
import java.util.Locale

/**
 * Fixed square side of the thumbnail. The row centres the text column vertically against it.
 */
private val ImageSize = 64.dp

/**
 * Card of an event that has started: its image, type, title and place; a tap opens it.
 */
@Composable
fun PastEventComponent(
    event: EventV2?,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Surface with onClick makes the whole card one tap target, and the small shadow elevation
    // lifts it off the background.
    Surface(
        onClick = onItemClick,
        modifier = modifier,
        shape = RoundedCornerShape(radiusXLarge),
        shadowElevation = spaceXXSmall,
    ) {
        Row(modifier = Modifier.padding(spaceSmall), verticalAlignment = Alignment.CenterVertically) {
            // The image is composed only when the event exists and has a non-null imageUrl.
            // Otherwise the text column moves left into its place.
            event?.imageUrl?.let {
                // In position order these are the model, the outer modifier that rounds the
                // corners, and the image modifier that sets the 64 dp size. This matches the named
                // call in MainEventComponent.
                ImageWithPlaceholder(it, Modifier.clip(RoundedCornerShape(spaceMediumSmall)), Modifier.size(ImageSize))
            }
            Column(modifier = Modifier.padding(start = spaceMediumSmall)) {
                // The type line is tinted with the colour that composeColor derives from the
                // event, not with a theme colour.
                event?.let { Text(text = it.eventTypeDescription, color = it.composeColor, style = MaterialTheme.typography.bodySmall) }
                // maxLines = 1 stops a long title from making the card taller. Extra text is
                // clipped, because Text's default overflow is Clip.
                Text(
                    text = event.localizedTitle,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold, fontFamily = Font.rift),
                    maxLines = 1,
                )
                // The place is looked up by the language code of the default locale, for example
                // "en" for an English locale. The locale is read again on every composition, not
                // remembered.
                event?.let {
                    Text(
                        text = it.place.valueFor(Locale.getDefault().language),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
