/*
 * Draws a circular button in the primary colour, holding one caller-chosen drawable tinted
 * onPrimary, and calls onClick when it is tapped. Its size comes from the icon size plus padding
 * unless the caller's modifier sets one.
 */
package cz.valdarel.android.feature.freerun.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall

@Composable
public fun FilterButton(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The circle background is painted before clickable, and the clip keeps the ripple circular.
    // The padding is applied inside clickable, so the ring around the icon also responds to taps.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.primary, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(spaceXXSmall)
    ) {
        // Reading the colour from the theme here lets the tint follow theme changes, such as dark
        // mode.
        val tint = MaterialTheme.colorScheme.onPrimary
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "",
            modifier = Modifier
                .size(spaceMediumLarge)
                .align(Alignment.Center),
            tint = tint,
        )
    }
}
