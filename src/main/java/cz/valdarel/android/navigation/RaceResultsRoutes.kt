/*
 * Registers the race results screen, whose horizontal slide animations depend on the route being
 * arrived from or left for. Tapping an athlete opens that athlete's result, and going back pops
 * the stack. Both callbacks are remembered, so recompositions reuse the same instances.
 */
package cz.valdarel.android.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.Transition
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.eventdetail.ui.ResultsScreen

/**
 * True when navigation leaves for another race results route. The flag is passed to
 * Transition.slideOutHorizontally.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.isExitingValidDestination(): Boolean {
    val validDestinations = setOf(
        Destination.RaceResults.route,
    )
    return targetState.destination.route in validDestinations
}

/**
 * True unless the previous screen was event detail. For example, arriving from event detail passes
 * false to Transition.slideInHorizontally.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.isEnteringValidDestination(): Boolean {
    val validDestinations = setOf(
        Destination.EventDetail.route,
    )
    return initialState.destination.route !in validDestinations
}

fun NavGraphBuilder.addRaceResultsRoutes(
    navController: NavHostController,
) {
    composable(
        route = Destination.RaceResults.route,
        arguments = Destination.RaceResults.arguments,
        enterTransition = {
            Transition.slideInHorizontally(isEnteringValidDestination())
        },
        exitTransition = {
            Transition.slideOutHorizontally(isExitingValidDestination())
        },
    ) { backStackEntry ->
        val args = Destination.RaceResults.Args(backStackEntry.arguments)

        ResultsScreen(
            eventId = args.id,
            onAthleteClick = remember(backStackEntry, navController) {
                { bibString, legacyId ->
                    // Ignore clicks fired while the back stack entry is not resumed.
                    if (backStackEntry.isResumed()) {
                        // The bibString and legacyId supplied by ResultsScreen go straight into
                        // the AthleteResult destination.
                        navController.navigate(
                            Destination.AthleteResult(bibString, legacyId)
                        )
                    }
                }
            },
            onGoBack = remember(navController) {
                { navController.popBackStack() }
            },
        )
    }
}
