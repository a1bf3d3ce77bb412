/*
 * Registers the pulse streams screen in a navigation graph. The route's arguments are parsed into
 * Args, and the screen receives the pulse id and a back callback that pops the back stack.
 */
package cz.valdarel.android.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import cz.callevex.valdarel.android.shared.util.Destination
import cz.valdarel.android.pulse.ui.PulseStreamsScreen

fun NavGraphBuilder.addPulseRoutes(
    navController: NavHostController,
) {
    composable(
        route = Destination.PulseStreams.route,
        arguments = Destination.PulseStreams.arguments,
        enterTransition = { null },
        exitTransition = { null },
    ) {
        val args = Destination.PulseStreams.Args(it.arguments)
        PulseStreamsScreen(
            pulseId = args.pulseId,
            onBack = remember(navController) {
                { navController.popBackStack() }
            },
        )
    }
}
