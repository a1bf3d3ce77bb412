/*
 * Draws the large featured-event card as a rounded Box with layered children: the event image
 * filling it, a pictogram badge at the top end, and a bottom row holding a date block and a
 * description. One colour tints the pictogram, the date and the description: the event's own
 * colour, or loadingTitleColor when there is no event. With loading set, a placeholder effect
 * covers the box, and a null event leaves each text empty.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.colors.getComposeColor
import cz.callevex.valdarel.android.shared.ui.compose.image.ImageWithPlaceholder
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.localizedMonthAbbreviation
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.shared.model.feature.event.domain.EventV2

/**
 * Fixed square size of the pictogram badge in the top-end corner.
 */
private val PictogramSize = 56.dp
/**
 * Fixed width of the date block, so the description starts at the same offset whatever the day or
 * month text.
 */
private val DateWidth = 64.dp

/**
 * The featured event: its image with a pictogram, and its date and description along the bottom; while loading
 * only placeholders in loadingTitleColor show. A null onEventClick leaves the card without a tap action.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainEventComponent(
    loading: Boolean,
    event: EventV2?,
    pictogramBorderWidth: Dp,
    onEventLongClick: () -> Unit,
    loadingTitleColor: Color,
    onEventClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // With no event, loadingTitleColor tints the pictogram, the date and the description instead.
    val color = event?.getComposeColor() ?: loadingTitleColor
    // clip comes before the placeholder so the placeholder follows the rounded corners.
    // combinedClickable is always attached: with a null onEventClick a tap calls nothing, but a
    // long click still reaches onEventLongClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(radiusXLarge))
            .defaultPlaceholder(visible = loading)
            .combinedClickable(onClick = { onEventClick?.invoke() }, onLongClick = onEventLongClick),
    ) {
        // An empty URL is handled like null: ImageWithPlaceholder is not composed and only the box
        // background shows.
        event?.imageUrl?.takeIf { it.isNotEmpty() }?.let {
            ImageWithPlaceholder(model = it, modifier = Modifier.fillMaxSize(), imageModifier = Modifier.fillMaxSize())
        }
        // painter is null here, so what the badge shows is left to PictogramComponent. The border
        // width comes from the caller; the home screen passes 0 dp.
        PictogramComponent(
            tint = MaterialTheme.colorScheme.surface,
            color = color,
            painter = null,
            borderWidth = pictogramBorderWidth,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(spaceMedium)
                .size(PictogramSize),
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(spaceSmall),
            horizontalArrangement = Arrangement.spacedBy(spaceSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Day and month come only from fromDate, so an event spanning several days shows its
            // start. For example, 5 May gives "5" plus the abbreviation from
            // localizedMonthAbbreviation.
            MainEventDate(
                color = color,
                dateNum = event?.fromDate?.dayOfMonth?.toString().orEmpty(),
                dateMonth = event?.fromDate?.date?.localizedMonthAbbreviation().orEmpty(),
                modifier = Modifier.width(DateWidth),
            )
            // onEventClick is passed on unchanged, including when it is null.
            MainEventDescription(event = event, color = color, onClick = onEventClick)
        }
    }
}
