/*
 * Draws a full-width, fixed-height box with rounded corners as a loading placeholder where a
 * notification item would appear.
 */
package cz.valdarel.android.feature.notification.ui.component.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.radiusMedium
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder

@Composable
fun NotificationItemSkeleton(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and the clip comes before the placeholder modifier, so
    // whatever the placeholder draws is cut to the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(NotificationItemSkeletonHeight)
            .clip(RoundedCornerShape(radiusMedium))
            .defaultPlaceholder(true),
    )
}

/**
 * Every skeleton uses this one fixed height.
 */
private val NotificationItemSkeletonHeight = 120.dp
