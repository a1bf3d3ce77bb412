/*
 * Shows the user's notifications in a rounded surface panel, cross-fading between skeleton
 * placeholders while loading and the real list once loaded. The loading flag controls both which
 * rows the LazyColumn emits and whether the user can scroll it. Each notification becomes a
 * NotificationItem with a relative timestamp, and link taps go up to the caller through
 * onNavigateToWebView.
 */
package cz.valdarel.android.feature.notification.ui.component

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.toRelativeTimestamp
import cz.valdarel.android.feature.notification.ui.component.loading.NotificationItemSkeleton
import cz.valdarel.shared.model.feature.notification.domain.UserNotification
import kotlinx.collections.immutable.ImmutableList

/**
 * Fixed count of placeholder rows, used however many notifications there are.
 */
private const val SkeletonLoadingItemCount = 8

/**
 * The caller owns both the list and the loading flag, and nothing here fetches or filters
 * notifications.
 */
@Composable
fun NotificationScreenContent(
    notifications: ImmutableList<UserNotification>,
    isLoading: Boolean,
    onNavigateToWebView: (title: String, url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Crossfade keys on isLoading, so a change animates between two whole LazyColumns. The inner
    // code reads the lambda's loading value so that each column keeps its own state during the
    // fade.
    Crossfade(
        targetState = isLoading,
        modifier = modifier
    ) { loading ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(topStart = radiusXLarge, topEnd = radiusXLarge))
                .background(MaterialTheme.colorScheme.surface)
                .navigationBarsPadding(),
            contentPadding = PaddingValues(spaceMedium),
            verticalArrangement = Arrangement.spacedBy(spaceSmall),
            // Scrolling is disabled while the skeleton placeholders are shown
            userScrollEnabled = !loading
        ) {
            // While loading, notifications is ignored, so even a non-empty list shows eight
            // skeleton rows.
            if (loading) {
                items(SkeletonLoadingItemCount) {
                    NotificationItemSkeleton()
                }
            } else {
                // No item key is given, so rows are tracked by position. An empty list leaves an
                // empty padded panel.
                items(notifications) { notification ->
                    NotificationItem(
                        title = notification.title,
                        imageUrl = notification.imageUrl,
                        description = notification.description,
                        sendTimeText = notification.sendTime.toRelativeTimestamp(),
                        link = notification.actionLink,
                        onNavigateToWebView = onNavigateToWebView
                    )
                }
            }
        }
    }
}
