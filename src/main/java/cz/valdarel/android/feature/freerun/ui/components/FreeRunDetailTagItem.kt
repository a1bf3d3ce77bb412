/*
 * Renders one track tag as a rounded chip. The tag's type is looked up through getTagIcon, and the
 * returned pair supplies two resource ids: a drawable for a tinted icon and a string for the
 * label. Both are drawn in the primary color on a secondary-colored surface.
 */
package cz.valdarel.android.feature.freerun.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.android.feature.freerun.util.getTagIcon
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack

/**
 * The caller's modifier is extended rather than replaced, so spaceXXSmall padding is always added
 * around the chip on top of whatever the caller passes.
 */
@Composable
fun FreeRunDetailTagItem(tag: FreeRunTrack.Tag, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.padding(spaceXXSmall),
        shape = RoundedCornerShape(radiusXLarge),
        color = MaterialTheme.colorScheme.secondary,
    ) {
        Row(
            modifier = Modifier.padding(spaceSmall),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pair's first element is the drawable id. With contentDescription set to null,
            // accessibility services get the tag's meaning only from the Text beside it.
            Image(
                painter = painterResource(id = tag.type.getTagIcon().first),
                contentDescription = null,
                modifier = Modifier.padding(end = spaceXXSmall),
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary),
            )
            // getTagIcon is called a second time here to read the string id from the pair's second
            // element. Both calls map the same type, so the icon and label always match.
            Text(
                text = stringResource(tag.type.getTagIcon().second),
                modifier = Modifier.padding(horizontal = spaceMediumSmall, vertical = spaceXXSmall),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
