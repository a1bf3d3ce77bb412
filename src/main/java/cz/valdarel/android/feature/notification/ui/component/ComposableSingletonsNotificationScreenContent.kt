/*
 * Supplies a shared lazy-list item lambda that ignores its index and draws one notification
 * skeleton placeholder.
 */
package cz.valdarel.android.feature.notification.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cz.valdarel.android.feature.notification.ui.component.loading.NotificationItemSkeleton

internal val itemSkeletonLambda: @Composable LazyItemScope.(Int) -> Unit =
    { _: Int ->
        NotificationItemSkeleton()
    }
