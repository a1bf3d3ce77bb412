/*
 * Shows one list screen for past races, upcoming races or partners, choosing the Koin view model
 * by event type. When the model first appears it is sent OnViewDidAppear, and the screen collects
 * one-off navigation events from the model's events flow and forwards them to the caller's
 * callbacks. The body reads model.state: with no error it draws the list for the chosen type, and
 * otherwise it draws an error view whose retry sends the same intent as the first load. One scroll
 * state is shared by the app bar and the scrolling content.
 */
package cz.valdarel.android.home.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel
import org.koin.core.qualifier.TypeQualifier
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.valdarel.android.feature.home.R
import cz.valdarel.android.home.ui.components.EventItemComponent
import cz.valdarel.android.home.ui.components.EventScreenContent
import cz.valdarel.android.home.ui.components.PartnersComponent
import cz.valdarel.android.home.viewmodel.EventsScreenEvent
import cz.valdarel.android.home.viewmodel.EventsScreenIntent
import cz.valdarel.android.home.viewmodel.EventsScreenViewModel
import cz.valdarel.shared.feature.event.domain.usecase.GetPastEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUpcomingEventsUseCase
import cz.valdarel.shared.feature.partner.domain.usecase.GetPartnersUseCase
import cz.valdarel.shared.model.feature.event.domain.EventType
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.partner.domain.Partners

@Composable
fun EventsScreen(
    eventType: EventType,
    navigateToDetail: (id: Long) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Created once per composition and passed both to the app bar and to verticalScroll, so the
    // bar can follow how far the content has scrolled.
    val scrollState = rememberScrollState()
    // Each event type resolves the view model bound to its use case
    val model = when (eventType) {
        // The model is typed with star projections, so state.data has no static type and is cast
        // per event type further down.
        EventType.PREVIOUS -> koinViewModel<EventsScreenViewModel<*, *>>(qualifier = TypeQualifier(GetPastEventsUseCase::class))
        EventType.UPCOMING -> koinViewModel<EventsScreenViewModel<*, *>>(qualifier = TypeQualifier(GetUpcomingEventsUseCase::class))
        EventType.PARTNERS -> koinViewModel<EventsScreenViewModel<*, *>>(qualifier = TypeQualifier(GetPartnersUseCase::class))
    }

    // Keyed on the model, so the intent is sent once per model instance and not again on
    // recomposition; a different eventType that yields another model sends it again.
    LaunchedEffect(model) {
        model.onIntent(EventsScreenIntent.OnViewDidAppear)
    }
    // Collection lasts while this effect stays in composition and restarts if the events object
    // changes.
    LaunchedEffect(model.events) {
        model.events.collect { event ->
            when (event) {
                is EventsScreenEvent.NavigateToDetail -> navigateToDetail(event.id)
                EventsScreenEvent.NavigateBack -> onBackClick()
            }
        }
    }

    Column(
        modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = when (eventType) {
            EventType.PREVIOUS -> stringResource(R.string.previous_races)
            EventType.UPCOMING -> stringResource(R.string.upcomming_race)
            EventType.PARTNERS -> stringResource(R.string.partners)
        }
        ValdaRelAppBar(title = title, onBackClick = { onBackClick() }, modifier = Modifier, scrollState = scrollState)

        // Crossfade animates only when the error value changes; new data while the error stays
        // null updates the content without a fade.
        Crossfade(model.state.error) { error ->
            if (error == null) {
                EventScreenContent(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                ) {
                    when (eventType) {
                        EventType.PREVIOUS, EventType.UPCOMING -> {
                            (model.state.data as List<*>? ?: emptyList<Any>()).filterIsInstance<EventV2>().forEach { event ->
                                EventItemComponent(
                                    event = event,
                                    onItemClick = { model.onIntent(EventsScreenIntent.OnEventClick(event.id)) },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = spaceMedium)
                                        .padding(bottom = spaceLarge)
                                )
                            }
                        }

                        // Null data falls back to Partners used as a value; any other non-null
                        // type fails the cast.
                        EventType.PARTNERS -> PartnersComponent(false, model.state.data as Partners? ?: Partners)
                    }
                }
            } else {
                // Retry resends OnViewDidAppear, so a reload follows the same path as the first
                // load.
                ErrorScreen(error = error, modifier = Modifier.fillMaxSize()) {
                    model.onIntent(EventsScreenIntent.OnViewDidAppear)
                }
            }
        }
    }
}
