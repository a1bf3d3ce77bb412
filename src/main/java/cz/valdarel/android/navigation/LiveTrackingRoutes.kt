/*
 * Adds the live-tracking destination, whose horizontal slides depend on the neighbouring route.
 * The entry's arguments give the screen an optional event id and markers, and its callbacks pop
 * back or open an athlete result.
 */
package cz.valdarel.android.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.Transition
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.livetracking.ui.LivetrackingScreen

/**
 * True only when the route being opened is live tracking itself; this flag goes to the slide-out
 * transition.
 */
private fun isExitingValidDestination(entry: NavBackStackEntry) =
    entry.destination.route in setOf(Destination.LiveTracking.route)

/**
 * True for every previous route except Home and EventDetail, so arriving from either passes false
 * to the slide-in.
 */
private fun isEnteringValidDestination(entry: NavBackStackEntry) =
    entry.destination.route !in setOf(
        Destination.Home.route,
        Destination.EventDetail.route,
    )

fun NavGraphBuilder.addLiveTrackingRoutes(navController: NavHostController) {

	composable(
		route = Destination.LiveTracking.route,
		arguments = Destination.LiveTracking.arguments,
		enterTransition = { Transition.slideInHorizontally(isEnteringValidDestination(initialState)) },
		exitTransition = { Transition.slideOutHorizontally(isExitingValidDestination(targetState)) }
	) { navEntry ->
        val arguments = Destination.LiveTracking.Args(navEntry.arguments)
        // A missing or non-numeric id becomes null, e.g. "42" gives 42 and "abc" gives null.
        val eventId = arguments.eventId?.toLongOrNull()
        val markers = arguments.markers
        LivetrackingScreen(
            goBack = { navController.popBackStack() },
            eventId = eventId,
            availableMarker = markers,
            navigateToAthleteResult = { bib, resultEventId ->
                if (navEntry.isResumed()) {
                    // Reached only while the entry is resumed.
                    navController.navigate(Destination.AthleteResult(bib, resultEventId))
                }
            }
        )
    }
}
