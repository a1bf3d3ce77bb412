package cz.valdarel.android.home.ui.components.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.SpaceMedium
import cz.callevex.valdarel.android.shared.ui.style.SpaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.valdarel.android.home.ui.components.appbar.HomeScreenAppBar

internal val PlaceHolderHeight = 80.dp
/**
 * This must match the app bar's own 48.dp height, so the spacer reserves exactly the space the
 * overlaid bar covers.
 */
private val AppBarSpacerHeight = 48.dp
internal val PlaceHolderWidth = 300.dp
internal val MainEventItemHeight = 260.dp
internal val BoxHeight = 210.dp
internal val BoxWidth = 250.dp
internal val ActionContainerHeight = 90.dp

@Composable
internal fun HomeScreenLoadingSkeleton(
    hasNotifications: Boolean,
    onNotificationButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll state is remembered so the scroll position survives recomposition.
    val state = rememberScrollState()
    Box(
        modifier = modifier
            .systemBarsPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The column scrolls under the app bar, which is drawn after it in the Box and so sits on
        // top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer keeps the card's first 48.dp from being hidden under the bar at rest.
            VerticalSpacer(height = AppBarSpacerHeight)
            // Only the top corners are rounded, so the card reads as a sheet rising from below the
            // bar.
            Card(
                shape = RoundedCornerShape(
                    topStart = SpaceMediumLarge,
                    topEnd = SpaceMediumLarge,
                ),
                modifier = Modifier.fillMaxSize(),
                backgroundColor = MaterialTheme.colorScheme.background,
                content = {
                }
            )
            VerticalSpacer(height = SpaceMedium)
        }
        // The bar is placed last so it stays fixed above the scrolled content, and it keeps its
        // notification button usable while loading.
        HomeScreenAppBar(
            hasNotifications = hasNotifications,
            onNotificationButtonClick = onNotificationButtonClick,
            modifier = Modifier.height(AppBarSpacerHeight)
        )
    }

}
