/*
 * Renders one notification as a rounded card: an optional cropped image on top, then the title, a
 * justified description, the send time in the primary color, and an optional "more" button.
 * Tapping the button hands the link and title to the caller's callback, so navigation happens
 * outside this composable. The card color comes from getItemColor, and all text styles come from
 * the current MaterialTheme.
 */
package cz.valdarel.android.feature.notification.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.radiusLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.notification.R

/**
 * Text arrives ready to show, and sendTimeText is displayed as given; a null imageUrl or link
 * removes the image or the button entirely instead of leaving an empty slot.
 */
@Composable
@Suppress("ReusedModifierInstance")
fun NotificationItem(
    title: String,
    imageUrl: String?,
    description: String,
    sendTimeText: String,
    link: String?,
    onNavigateToWebView: (url: String, title: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only to this Surface, and every inner element starts from a
    // fresh Modifier.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(radiusLarge),
        color = getItemColor(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (imageUrl != null) {
                // The image is clipped with the card's corner radius so its corners line up with
                // the card, and Crop fills the fixed height by trimming overflow instead of
                // letterboxing.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ImageHeight)
                        .clip(RoundedCornerShape(radiusLarge)),
                    contentScale = ContentScale.Crop,
                )
            }

            // Padding sits on this inner column so the image above stays edge to edge, while
            // spacedBy puts spaceSmall between the texts and the button.
            Column(
                Modifier.fillMaxWidth().padding(spaceSmall),
                verticalArrangement = Arrangement.spacedBy(spaceSmall),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Justify,
                )

                Text(
                    text = sendTimeText,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )

                if (link != null) {
                    // The null check above smart-casts link to String, so it can be passed
                    // straight to the callback.
                    TextButton(
                        text = stringResource(R.string.more),
                        onClick = remember(onNavigateToWebView, link, title) {
                            { onNavigateToWebView(link, title) }
                        },
                        modifier = Modifier.align(Alignment.End),
                        style = ValdaRelButtonStyle.Secondary,
                    )
                }
            }
        }
    }
}

@ReadOnlyComposable
@Composable
private fun getItemColor(): Color {
    // This is the theme background at 45 percent opacity, so whatever lies behind the card shows
    // through; an opaque white background, for example, becomes white with alpha 0.45.
    return MaterialTheme.colorScheme.background.copy(alpha = 0.45f)
}

/**
 * This fixed height applies only when an image is present, and the crop scaling above fits every
 * image to it.
 */
private val ImageHeight = 192.dp
