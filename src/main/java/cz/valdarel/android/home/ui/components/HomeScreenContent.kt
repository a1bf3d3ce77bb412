/*
 * Renders the home screen from one HomeScreenState snapshot and turns every handled tap into a
 * HomeScreenIntent for the caller. A Box stacks three layers: a scrolling column that starts below
 * a spacer as tall as the app bar, the app bar drawn over its top, and an optional floating button
 * at the bottom end. The column holds a card with rounded top corners, and most of its sections
 * appear only when their state field has data. The scroll state is created here and passed to the
 * floating button.
 */
package cz.valdarel.android.home.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.base.FloatingActionComponent
import cz.callevex.valdarel.android.shared.ui.compose.base.RunnersComponent
import cz.callevex.valdarel.android.shared.ui.compose.colors.getComposeColor
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.getFabPainter
import cz.callevex.valdarel.android.shared.util.getFabText
import cz.callevex.valdarel.android.shared.util.painterResource
import cz.valdarel.android.feature.home.R
import cz.valdarel.android.home.ui.components.appbar.HomeScreenAppBar
import cz.valdarel.android.home.ui.components.loading.ActionContainerHeight
import cz.valdarel.android.home.ui.components.loading.AppBarSpacerHeight
import cz.valdarel.android.home.ui.components.loading.MainEventItemHeight
import cz.valdarel.android.home.viewmodel.HomeScreenIntent
import cz.valdarel.android.home.viewmodel.HomeScreenState
import cz.valdarel.shared.model.feature.event.domain.EventType
import cz.valdarel.shared.model.feature.event.domain.EventV2

/**
 * The loaded home screen, laid out as HomeScreenLoadingSkeleton: the featured event (or its live stream) with its
 * fast actions, the past and upcoming rows, the overview, Battle of Teams when shown, and the partners, under the app
 * bar; the floating button offers the live tracking fast action. Every tap goes to onIntent.
 */
@Composable
fun HomeScreenContent(
    state: HomeScreenState,
    onIntent: (HomeScreenIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Created at this level, not inside the column, so that the same state reaches
    // FloatingActionComponent.
    val scrollState = rememberScrollState()
    // systemBarsPadding keeps both the scrolling content and the overlaid app bar clear of the
    // system bars.
    Box(modifier = modifier.systemBarsPadding().fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
            // Reserves the app bar's height so the card starts below the bar. The bar is a later
            // child of the Box, so it is drawn on top.
            VerticalSpacer(height = AppBarSpacerHeight)
            // This is the material Card, not the material3 one, so its colour is set through
            // backgroundColor.
            Card(
                shape = RoundedCornerShape(topStart = spaceMediumLarge, topEnd = spaceMediumLarge),
                modifier = Modifier.fillMaxSize(),
                backgroundColor = MaterialTheme.colorScheme.background,
            ) {
                Column {
                    Spacer(modifier = Modifier.height(spaceXXSmall))
                    // With no featured event the whole featured block is skipped, but the fast
                    // actions below are still drawn.
                    state.featuredEvent?.let { event ->
                        val onEventClick = { onIntent(HomeScreenIntent.OnEventClick(event.id)) }
                        val stream = state.featuredEventStream
                        // A live stream, when the state has one, replaces the event card. Both
                        // variants send the same OnEventClick.
                        if (stream != null) {
                            MainEventStream(
                                visible = false,
                                event = event,
                                color = event.getComposeColor(),
                                stream = stream,
                                onEventClick = onEventClick,
                                onStreamClick = { onIntent(HomeScreenIntent.OnFeaturedEventStreamClick) },
                                modifier = Modifier.padding(vertical = spaceSmall),
                            )
                        } else {
                            // MainEventItemHeight gives the card a fixed height inside the
                            // scrolling column. It is called with loading = false and a long click
                            // that does nothing.
                            MainEventComponent(
                                loading = false,
                                event = event,
                                pictogramBorderWidth = 0.dp,
                                onEventLongClick = {},
                                loadingTitleColor = MaterialTheme.colorScheme.primary,
                                onEventClick = onEventClick,
                                modifier = Modifier
                                    .height(MainEventItemHeight)
                                    .padding(horizontal = spaceMedium, vertical = spaceSmall),
                            )
                        }
                    }
                    // Each fast action gets its own fixed-height row, and a tap sends that same
                    // action back in OnEventFastActionClick. An empty list draws nothing.
                    state.featuredEventFastActions.forEach { action ->
                        EventFastActionItem(
                            action = action,
                            showPlaceholder = false,
                            onClick = { onIntent(HomeScreenIntent.OnEventFastActionClick(action)) },
                            modifier = Modifier.height(ActionContainerHeight),
                        )
                    }
                    // The EventType passed to each row is what its title sends in OnEventsClick to
                    // open the full list of that type.
                    EventsRow(R.string.previous_races, EventType.PREVIOUS, state.pastEvents, onIntent)
                    EventsRow(R.string.upcomming_race, EventType.UPCOMING, state.upcomingEvents, onIntent)
                    // No overview in the state means no runners block. Its age, runners and events
                    // values are passed in position order.
                    state.overview?.let {
                        RunnersComponent(it.age, it.runners, it.events, modifier = Modifier.padding(spaceMedium))
                    }
                    if (state.isBattleOfTeamsVisible) {
                        BattleOfTeamsComponent(onClick = {})
                    }
                    // Unlike the event rows, the partners title is drawn even when the partner
                    // list is empty, and a tap on it opens the PARTNERS list.
                    TitleComponent(
                        onClick = { onIntent(HomeScreenIntent.OnEventsClick(EventType.PARTNERS)) },
                        visible = false,
                        textRes = R.string.partners,
                    )
                    LazyRow(modifier = Modifier.fillMaxWidth()) {
                        // Partners have no key, so the row tracks them by position. Each logo is
                        // loaded through painterResource from the partner's resourceName.
                        items(state.partners.items) { partner ->
                            PartnersItem(
                                image = painterResource(resourceName = partner.resourceName),
                                modifier = Modifier.padding(start = spaceMedium),
                            )
                        }
                    }
                    VerticalSpacer(height = spaceMedium)
                }
            }
        }
        // Drawn after the column, so it lies over the scrolled content. It uses the same height as
        // the top spacer so the two line up.
        HomeScreenAppBar(
            hasNotifications = state.hasNewNotification,
            onNotificationButtonClick = { onIntent(HomeScreenIntent.OnNotificationButtonClick) },
            onProfileClick = { onIntent(HomeScreenIntent.OnProfileClick) },
            modifier = Modifier.height(AppBarSpacerHeight),
        )
        // The floating button appears only when the state names a fast action for it. Its icon and
        // text come from that action, and a tap sends the same intent as the fast-action rows.
        state.fastActionForFab?.let { action ->
            FloatingActionComponent(
                painter = getFabPainter(action),
                modifier = Modifier.align(Alignment.BottomEnd).padding(spaceMedium),
                text = getFabText(action),
                scrollState = scrollState,
                onFabClick = { onIntent(HomeScreenIntent.OnEventFastActionClick(action)) },
            )
        }
    }
}

/**
 * A title that opens the whole list of that type, over a row of its events; nothing while there are none.
 */
@Composable
private fun EventsRow(
    @StringRes title: Int,
    type: EventType,
    events: List<EventV2>?,
    onIntent: (HomeScreenIntent) -> Unit,
) {
    // Returning before the title means an empty type leaves no header, no row and no trailing
    // spacer.
    if (events.isNullOrEmpty()) return
    TitleComponent(onClick = { onIntent(HomeScreenIntent.OnEventsClick(type)) }, visible = false, textRes = title)
    LazyRow(modifier = Modifier.fillMaxWidth()) {
        // Keyed by event id so each item keeps its state when the list is reordered or changes.
        items(events, key = { it.id }) { event ->
            EventItemComponent(
                event = event,
                onItemClick = { onIntent(HomeScreenIntent.OnEventClick(event.id)) },
                modifier = Modifier.padding(start = spaceMedium, bottom = spaceSmall),
            )
        }
    }
    VerticalSpacer(height = spaceSmall)
}
