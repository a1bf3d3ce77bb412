/*
 * Adds the events list destination to the graph. It reads the event type from the arguments and
 * opens event detail when an item is chosen, with slide flags that depend on the neighbouring
 * route.
 */
package cz.valdarel.android.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.Transition
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.home.ui.EventsScreen

/**
 * False when coming from EventsScreen or Home, true otherwise.
 */
private fun NavBackStackEntry.isEnteringValidDestination(): Boolean =
    !setOf(
        Destination.EventsScreen.route,
        Destination.Home.route
    ).contains(destination.route)

/**
 * True only when moving on to EventDetail.
 */
private fun NavBackStackEntry.isExitingValidDestination(): Boolean =
    setOf(Destination.EventDetail.route).contains(destination.route)

/**
 * Back pops without the isResumed check that guards opening the detail screen.
 */
fun NavGraphBuilder.addEventsScreenRoute(
    navController: NavHostController
) = composable(
    route = Destination.EventsScreen.route,
    arguments = Destination.EventsScreen.arguments,
    enterTransition = { Transition.slideInHorizontally(initialState.isEnteringValidDestination()) },
    exitTransition = { Transition.slideOutHorizontally(targetState.isExitingValidDestination()) }
) { navEntry ->
    val eventType = Destination.EventsScreen.Args(navEntry.arguments).eventType

    EventsScreen(
        eventType = eventType,
        navigateToDetail = { eventId ->
            if (navEntry.isResumed) {
                // Runs only while navEntry.isResumed holds, so a call made in any other lifecycle
                // state opens nothing.
                navController.navigate(Destination.EventDetail(eventId))
            }
        },
        onBackClick = {
            navController.popBackStack()
        }
    )
}
