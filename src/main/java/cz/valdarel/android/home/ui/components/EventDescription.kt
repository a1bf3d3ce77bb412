/*
 * Two Compose cards show an event's title and its place, with the place text looked up by the
 * device's default language. NextEventDescription rounds only its bottom corners and gives a bold
 * title a fixed block two lines high. MainEventDescription rounds every corner, cuts the title to
 * one line with an ellipsis, lays a tinted, rotated arrow over its end, and can be made clickable.
 * Both cards pass the place text and the accent color to the private SubtitleDescription row,
 * which puts a tinted navigation icon next to one line of text.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.localizedTitle
import cz.valdarel.android.shared.R
import cz.valdarel.shared.model.feature.event.domain.EventV2
import java.util.Locale

/**
 * Applied only to the subtitle row in MainEventDescription; in NextEventDescription that row takes
 * the height of its content.
 */
private val SubtitleDescriptionHeight: Dp = 32.dp

@Composable
fun NextEventDescription(event: EventV2?, color: Color, modifier: Modifier = Modifier) {
    // Only the language part of the default locale is used, so a cs_CZ locale passes "cs" to
    // valueFor.
    val currentLanguageCode = Locale.getDefault().language
    val scope = LocalDensity.current
    // Two bodyLarge line heights converted from sp to dp at the current density; at font scale 1,
    // a 24.sp line height gives 48.dp. The copied style below changes only the font size, so this
    // height still follows bodyLarge's line height.
    val textHeight = with(scope) { MaterialTheme.typography.bodyLarge.lineHeight.toDp() * 2 }

    // Only the bottom corners are rounded, so the top edge stays square.
    Box(
        modifier =
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = spaceMediumSmall, bottomStart = spaceMediumSmall))
            .background(MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(spaceSmall),
        ) {
            Row(
                modifier =
                Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fixed height keeps the title block two lines tall even when the title fits
                // on one line, and maxLines stops it from growing past two.
                Text(
                    modifier = Modifier.height(textHeight),
                    color = MaterialTheme.colorScheme.onBackground,
                    text = event.localizedTitle,
                    style =
                    MaterialTheme.typography.bodyLarge.copy(
                        fontSize = Font.Size.body2,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Font.rift,
                    ),
                    maxLines = 2,
                )
            }
            // An empty string is used when the event or its place is null, so the row still shows
            // the icon.
            SubtitleDescription(color, event?.place?.valueFor(currentLanguageCode) ?: "")
        }
    }
}

@Composable
fun MainEventDescription(
    event: EventV2?,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val currentLanguageCode = Locale.getDefault().language
    val scope = LocalDensity.current
    // Measured width of the trailing arrow, reserved at the end of the title row
    var width by remember { mutableStateOf(0.dp) }

    // The card responds to taps only when onClick is given; otherwise clickable is disabled.
    Box(
        modifier =
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(radiusXLarge))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(enabled = onClick != null) { onClick?.invoke() },
    ) {
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = spaceMediumSmall)
                .padding(vertical = spaceMedium),
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The end padding equals the measured width of the arrow, so the ellipsized title
            // stops before the arrow drawn over the Box's end. On the first frame width is 0.dp,
            // and the padding applies only after onSizeChanged updates the state and the row
            // recomposes.
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(end = width),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    color = MaterialTheme.colorScheme.onBackground,
                    text = event.localizedTitle,
                    style =
                    MaterialTheme.typography.bodyLarge.copy(
                        fontSize = Font.Size.body1,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Font.rift,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            SubtitleDescription(
                color,
                event?.place?.valueFor(currentLanguageCode) ?: "",
                modifier = Modifier.height(SubtitleDescriptionHeight),
            )
        }
        // Declared after the Column, so it is drawn on top of it. onSizeChanged comes before
        // padding in the chain, so the reported width includes the spaceMediumSmall end gap and
        // the title is kept clear of that gap too. rotate(180f) turns the back icon to face the
        // other way.
        Image(
            modifier =
            Modifier
                .onSizeChanged { size -> width = with(scope) { size.width.toDp() } }
                .padding(end = spaceMediumSmall)
                .align(Alignment.CenterEnd)
                .rotate(180f),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(color),
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "Entry Arrow",
        )
    }
}

/**
 * Shared by both cards; the caller's modifier is applied before fillMaxWidth, which is how
 * MainEventDescription sets its fixed height.
 */
@Composable
private fun SubtitleDescription(color: Color, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier =
        modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the icon takes the caller's accent color; the text uses the theme's onSurface
        // color.
        Icon(
            painter = painterResource(R.drawable.navigation_icon),
            contentDescription = "Navigation Icon",
            tint = color,
        )
        // The text is limited to one line and no overflow is set, so a long place name is clipped
        // rather than ellipsized.
        Text(
            modifier = Modifier.padding(start = spaceSmall),
            color = MaterialTheme.colorScheme.onSurface,
            text = text,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
        )
    }
}
