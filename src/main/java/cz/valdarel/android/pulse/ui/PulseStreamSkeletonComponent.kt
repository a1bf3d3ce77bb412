/*
 * Draws an empty card-shaped placeholder with no real content: a full-width, surface-coloured box
 * whose placeholder effect is always on and clipped to large rounded corners.
 */
package cz.valdarel.android.pulse.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cz.callevex.valdarel.android.shared.ui.style.radiusXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder

@Composable
fun PulseStreamSkeletonComponent(
    modifier: Modifier = Modifier,
) {
    // Padding comes before aspectRatio, so the 0.8 ratio applies inside the spacing; height is
    // width divided by 0.8, e.g. 320dp wide gives 400dp tall.
    Box(
        modifier = modifier
            .padding(horizontal = spaceSmall, vertical = spaceXSmall)
            .aspectRatio(0.8f)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .defaultPlaceholder(true, RoundedCornerShape(radiusXXLarge))
    )
}
