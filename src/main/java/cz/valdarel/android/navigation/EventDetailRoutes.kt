/*
 * Adds the event detail destination to the graph. It reads the event id from the arguments and
 * turns each EventDetailScreen callback into a navigation call on navController. Forward moves run
 * only while navEntry.isResumed holds. The enter and exit slide flags depend on which route the
 * transition comes from or goes to.
 */
package cz.valdarel.android.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.Transition
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.eventdetail.ui.EventDetailScreen

/**
 * Called on the entry being left. Arriving from EventDetail, Home, Profile or EventsScreen gives
 * false, while arriving from WebViewScreen, for example, gives true.
 */
private fun NavBackStackEntry.isEnteringValidDestination(): Boolean {
    return !setOf(
        Destination.EventDetail.route,
        Destination.Home.route,
        Destination.Profile.route,
        Destination.EventsScreen.route
    ).contains(destination.route)
}

/**
 * Leaving for LiveTracking, RaceResults or PulseStreams gives true, and any other target, such as
 * Home, gives false.
 */
private fun NavBackStackEntry.isExitingValidDestination(): Boolean {
    return setOf(
        Destination.LiveTracking.route,
        Destination.RaceResults.route,
        Destination.PulseStreams.route
    ).contains(destination.route)
}

fun NavGraphBuilder.addEventDetailRoute(
    navController: NavHostController
) = composable(
    route = Destination.EventDetail.route,
    arguments = Destination.EventDetail.arguments,
    enterTransition = { Transition.slideInHorizontally(initialState.isEnteringValidDestination()) },
    exitTransition = { Transition.slideOutHorizontally(targetState.isExitingValidDestination()) }
) { navEntry ->
    val id = Destination.EventDetail.Args(navEntry.arguments).id

    EventDetailScreen(
        id = id,
        navigateToPulseTvStreamsScreen = { pulseId ->
            if (navEntry.isResumed) {
                // Skipped when the entry is not resumed, so the request is dropped rather than
                // queued.
                navController.navigate(Destination.PulseStreams(pulseId))
            }
        },
        navigateToLiveTracking = { eventId, markers ->
            if (navEntry.isResumed) {
                navController.navigate(Destination.LiveTracking(eventId, markers))
            }
        },
        navigateBack = {
            navController.popBackStack()
        },
        navigateToRaceResults = { raceId ->
            if (navEntry.isResumed) {
                navController.navigate(Destination.RaceResults(raceId))
            }
        },
        navigateToWebViewScreen = { url, title ->
            if (navEntry.isResumed) {
                navController.navigate(Destination.WebViewScreen(url, title))
            }
        }
    )
}
