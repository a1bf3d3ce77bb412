package cz.valdarel.android.home.ui.components.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.base.RunnersComponent
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.painterResource
import cz.valdarel.android.feature.home.R
import cz.valdarel.android.home.ui.components.EventFastActionItem
import cz.valdarel.android.home.ui.components.MainEventComponent
import cz.valdarel.android.home.ui.components.PartnersItem
import cz.valdarel.android.home.ui.components.TitleComponent
import cz.valdarel.android.home.ui.components.appbar.HomeScreenAppBar

internal val PlaceHolderHeight = 80.dp
/**
 * Must stay equal to the app bar's own private 48dp constant. Otherwise the card would start under
 * the bar or leave a gap below it.
 */
internal val AppBarSpacerHeight = 48.dp
internal val PlaceHolderWidth = 300.dp
internal val MainEventItemHeight = 260.dp
internal val BoxHeight = 210.dp
internal val BoxWidth = 250.dp
internal val ActionContainerHeight = 90.dp

/**
 * Always emits 20 placeholder boxes of 210 by 250 dp. Padding comes first, so the start gap stays
 * outside the placeholder.
 */
private val boxPlaceholderItem: LazyListScope.() -> Unit = {
    items(20) {
        Box(
            modifier = Modifier
                .padding(start = spaceMedium)
                .height(BoxHeight)
                .width(BoxWidth)
                .defaultPlaceholder(visible = true)
                .shadow(elevation = spaceXXSmall)
                .clip(RoundedCornerShape(radiusXLarge))
        )
    }
}

/**
 * Same pattern as boxPlaceholderItem, with shorter, wider items (80 by 300 dp).
 */
private val placeholderItem: LazyListScope.() -> Unit = {
    items(20) {
        Box(
            modifier = Modifier
                .padding(start = spaceMedium)
                .height(PlaceHolderHeight)
                .width(PlaceHolderWidth)
                .defaultPlaceholder(visible = true)
                .shadow(elevation = spaceXXSmall)
                .clip(RoundedCornerShape(radiusXLarge))
        )
    }
}

/**
 * Builds real PartnersItem composables and hides them under a placeholder, so they take their own
 * size rather than a fixed one.
 */
private val partnerItem: LazyListScope.() -> Unit = {
    items(20) {
        PartnersItem(
            image = painterResource(resourceName = "null"),
            modifier = Modifier
                .padding(start = spaceMedium)
                .defaultPlaceholder(visible = true)
        )
    }
}


/**
 * Kept as a composable lambda so it can be handed to Card as its content.
 */
private val loadingSkeletonContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Spacer(modifier = Modifier.height(spaceXXSmall))
        // Main event
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Shows the main event in loading mode with no event data and a no-op long click.
            // Height is fixed at 260dp so the skeleton does not jump when content loads.
            MainEventComponent(
                loading = true,
                null,
                spaceXXXSmall,
                onEventLongClick = {},
                loadingTitleColor = MaterialTheme.colorScheme.primary,
                null,
                modifier = Modifier
                    .height(MainEventItemHeight)
                    .padding(horizontal = spaceMedium, vertical = spaceSmall)
            )
        }
        // Row of buttons
        EventFastActionItem(
            action = null,
            showPlaceholder = true,
            {},
            modifier = Modifier.height(ActionContainerHeight)
        )
        // Previous races
        TitleComponent(
            onClick = { },
            visible = true,
            textRes = R.string.previous_races
        )

        VerticalSpacer(height = spaceSmall)

        // Uses the 210 by 250 dp boxes.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            content = boxPlaceholderItem
        )

        VerticalSpacer(height = spaceSmall)

        // Next race
        TitleComponent(
            onClick = { },
            visible = true,
            textRes = R.string.previous_races
        )

        VerticalSpacer(height = spaceSmall)

        // Uses the 80 by 300 dp boxes.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            content = placeholderItem
        )

        VerticalSpacer(height = spaceMedium)

        // Runners
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Passes blank text arguments. The placeholder modifier covers the whole component.
            RunnersComponent(
                "",
                "",
                "",
                modifier = Modifier
                    .padding(spaceMedium)
                    .defaultPlaceholder(
                        visible = true
                    )
            )
        }

        VerticalSpacer(height = spaceMedium)

        // Partners
        TitleComponent(
            onClick = { },
            visible = true,
            textRes = R.string.partners
        )

        VerticalSpacer(height = spaceMedium)

        // Partner items are sized by PartnersItem itself.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            content = partnerItem
        )

        VerticalSpacer(height = spaceMedium)
    }
}

/**
 * Takes only the notification state and its callback, because these are the only live controls
 * while loading. Everything else is inert placeholder content.
 */
@Composable
internal fun HomeScreenLoadingSkeleton(
    hasNotifications: Boolean,
    onNotificationButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition while the skeleton is showing.
    val state = rememberScrollState()
    // Box draws children in order, so the app bar declared last paints over the scrolling column.
    // systemBarsPadding keeps both clear of the system bars.
    Box(
        modifier = modifier
            .systemBarsPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reserves the 48dp the overlaid bar covers. Once the user scrolls, the card slides
            // under the bar, which is hidden by the bar's surface background.
            VerticalSpacer(height = AppBarSpacerHeight)
            // Only the top corners are rounded, so the card reads as a sheet rising beneath the
            // app bar.
            Card(
                shape = RoundedCornerShape(
                    topStart = spaceMediumLarge,
                    topEnd = spaceMediumLarge,
                ),
                modifier = Modifier.fillMaxSize(),
                backgroundColor = MaterialTheme.colorScheme.background,
                content = loadingSkeletonContent
            )
            VerticalSpacer(height = spaceMedium)
        }
        // No onProfileClick is passed, so only the notification button shows here. The height is
        // pinned to match the spacer above.
        HomeScreenAppBar(
            hasNotifications = hasNotifications,
            onNotificationButtonClick = onNotificationButtonClick,
            modifier = Modifier.height(AppBarSpacerHeight)
        )
    }

}
