/*
 * Draws the home screen from the view model's state and turns the view model's one-off events into
 * calls to the navigation callbacks passed in. On first composition it sends the appear intent,
 * which the error screen's retry sends again. A crossfade then picks an error page, a loading
 * skeleton or the pull-to-refresh content from the error and loading values. User actions in each
 * branch go back to the view model as intents.
 */
package cz.valdarel.android.home.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.valdarel.android.home.ui.components.HomeScreenContent
import cz.valdarel.android.home.ui.components.loading.HomeScreenLoadingSkeleton
import cz.valdarel.android.home.viewmodel.HomeScreenEvent
import cz.valdarel.android.home.viewmodel.HomeScreenIntent
import cz.valdarel.android.home.viewmodel.HomeScreenViewModel
import cz.valdarel.shared.model.feature.event.domain.EventType
import org.koin.androidx.compose.koinViewModel

/**
 * Duration in milliseconds for the tween, so each switch between error, skeleton and content fades
 * over one second.
 */
private const val AnimationDuration = 1000

@Composable
fun HomeScreen(
    navigateToDetail: (Long) -> Unit,
    navigateToPulseTvStreamsScreen: (String) -> Unit,
    navigateToProfile: () -> Unit,
    navigateToLiveTracking: () -> Unit,
    navigateToRaceResults: (Long) -> Unit,
    navigateToNotifications: () -> Unit,
    navigateToEventsScreen: (EventType) -> Unit,
    modifier: Modifier = Modifier,
    model: HomeScreenViewModel = koinViewModel()
) {
    val swipeRefreshState = rememberSwipeRefreshState(model.state.loading)
    val systemUiController = rememberSystemUiController()
    // These calls sit in the composable body rather than in an effect, so they run again on every
    // recomposition and keep both bars transparent with dark status bar icons.
    systemUiController.setNavigationBarColor(Color.Transparent)
    systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
    // Keyed on the view model, so the appear intent is sent once per model instance, not on each
    // recomposition.
    LaunchedEffect(model) {
        model.onIntent(HomeScreenIntent.OnViewDidAppear)
    }
    // Forward one-off view model events to the navigation callbacks
    LaunchedEffect(model.events) {
        model.events.collect {
            // Event types with a payload pass it to their callback, while object events call
            // theirs with no arguments.
            when (it) {
                is HomeScreenEvent.NavigateToDetail -> navigateToDetail(it.id)
                is HomeScreenEvent.NavigateToEventsScreen -> navigateToEventsScreen(it.eventType)
                HomeScreenEvent.NavigateToProfile -> navigateToProfile()
                HomeScreenEvent.NavigateToLiveTracking -> navigateToLiveTracking()
                is HomeScreenEvent.NavigateToRaceResults -> navigateToRaceResults(it.eventId)
                is HomeScreenEvent.NavigateToPulseStreams -> navigateToPulseTvStreamsScreen(it.pulseId)
                HomeScreenEvent.NavigateToNotifications -> navigateToNotifications()
            }
        }
    }
    // The target is a pair, so a change in either value starts a fade. Error is checked first: an
    // error with loading still true shows the error page, and a null error with loading true shows
    // the skeleton.
    Crossfade(
        targetState = model.state.error to model.state.loading,
        modifier = modifier,
        animationSpec = tween(AnimationDuration),
        label = "home screen crossfade"
    ) { (error, isLoading) ->
        when {
            error != null -> {
                ErrorScreen(
                    error = error,
                    modifier = Modifier.fillMaxSize(),
                    onRetry = remember(model) {
                        {
                            // Retry resends the appear intent, not the refresh intent, so it goes
                            // through the same path as the first load.
                            model.onIntent(HomeScreenIntent.OnViewDidAppear)
                        }
                    },
                )
            }

            isLoading -> {
                // The skeleton still shows the notification state and button, so notifications can
                // be opened while loading.
                HomeScreenLoadingSkeleton(
                    hasNotifications = model.state.hasNewNotification,
                    onNotificationButtonClick = remember(model) {
                        { model.onIntent(HomeScreenIntent.OnNotificationButtonClick) }
                    },
                )
            }

            else -> {
                SwipeRefresh(
                    state = swipeRefreshState,
                    onRefresh = remember(model) {
                        { model.onIntent(HomeScreenIntent.OnRefresh) }
                    },
                    indicator = homeRefreshIndicator,
                ) {
                    HomeScreenContent(
                        state = model.state,
                        onIntent = remember(model) { model::onIntent },
                    )
                }
            }
        }
    }
}
