/*
 * Registers the athlete result screen in the navigation graph. It reads the bib and event
 * arguments and picks slide animations based on the screen being left or entered.
 */
package cz.valdarel.android.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.Transition
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.livetracking.ui.AthleteResultScreen

/**
 * Called on the entry being left. It gives false when arriving from LiveTracking or RaceResults
 * and true from any other route, and the result goes to Transition.slideInHorizontally.
 */
private fun NavBackStackEntry.isEnteringValidDestination(): Boolean =
    !setOf(
        Destination.LiveTracking.route,
        Destination.RaceResults.route
    ).contains(destination.route)

/**
 * True only when the next screen is another AthleteResult entry.
 */
private fun NavBackStackEntry.isExitingValidDestination(): Boolean =
    setOf(Destination.AthleteResult.route).contains(destination.route)

fun NavGraphBuilder.addAthleteResultRoute(
    navController: NavHostController
) = composable(
    route = Destination.AthleteResult.route,
    arguments = Destination.AthleteResult.arguments,
    enterTransition = { Transition.slideInHorizontally(initialState.isEnteringValidDestination()) },
    exitTransition = { Transition.slideOutHorizontally(targetState.isExitingValidDestination()) }
) { navEntry ->
    val args = Destination.AthleteResult.Args(navEntry.arguments)
    // Pops only while navEntry.isResumed holds, so back does nothing in any other state.
    val onBack: () -> Unit = { if (navEntry.isResumed) navController.popBackStack() }

    // id is null when eventId is missing or not numeric: "42" gives 42L, "abc" gives null.
    AthleteResultScreen(
        onGoBack = onBack,
        bibString = args.bibString,
        id = args.eventId?.toLongOrNull()
    )
}
