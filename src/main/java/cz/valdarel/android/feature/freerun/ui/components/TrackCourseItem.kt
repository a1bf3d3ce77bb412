/*
 * A list row for a free-run track: a rounded, clickable column with the title, the municipality
 * with the distance, and the tag icons. A tap reports only the track id. A null track or null
 * icons each blank their own part while the layout stays the same.
 */
package cz.valdarel.android.feature.freerun.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import kotlinx.collections.immutable.ImmutableList

/**
 * Each tag icon is drawn at this fixed square size, whatever the painter's own size.
 */
private val TagIconSize = 24.dp

/**
 * One track of the list: title, town, distance and the icons of its tags. A null track draws the
 * same rows empty (the loading placeholder) and a tap on it does nothing.
 */
@Composable
fun TrackCourseItem(
    trackCourseModel: FreeRunTrack?,
    icons: ImmutableList<Painter>?,
    modifier: Modifier = Modifier,
    onClick: (id: Long) -> Unit,
) {
    // clip comes before clickable so the ripple stays inside the rounded corners. padding comes
    // after clickable so the padded area can be tapped too.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(radiusXLarge))
            .clickable(enabled = trackCourseModel != null) { trackCourseModel?.let { onClick(it.id) } }
            .padding(spaceSmall),
        verticalArrangement = Arrangement.spacedBy(spaceXXSmall),
    ) {
        Text(
            text = trackCourseModel?.title.orEmpty(),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium),
        )
        // Dividing trackDistance by 1000.0 and labelling the result km treats it as metres, shown
        // to one decimal: 12345 gives "12.3 km". format uses the default locale, so a Czech device
        // shows "12,3".
        Text(
            text = trackCourseModel?.let { "${it.municipality} · %.1f km".format(it.trackDistance / 1000.0) }.orEmpty(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(spaceXXSmall)) {
            // The icons have no content description, so accessibility services treat them as
            // decorative. A null list leaves the row empty.
            icons?.forEach { Image(painter = it, contentDescription = null, modifier = Modifier.size(TagIconSize)) }
        }
    }
}
