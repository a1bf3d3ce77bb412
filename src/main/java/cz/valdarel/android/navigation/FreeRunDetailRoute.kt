/*
 * Adds the free-run detail destination to the graph with no enter or exit animation and passes it
 * the run id read from the entry's arguments. Going back pops the stack only while
 * navEntry.isResumed() is true; otherwise the request is dropped.
 */
package cz.valdarel.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.feature.freerun.ui.FreeRunDetailScreen

fun NavGraphBuilder.addFreeRunDetail(navController: NavHostController) {
    composable(
        route = Destination.FreeRunDetail.route,
        arguments = Destination.FreeRunDetail.arguments,
        enterTransition = { null },
        exitTransition = { null },
    ) { navEntry ->
        FreeRunDetailScreen(
            onGoBack = { if (navEntry.isResumed()) navController.popBackStack() },
            id = Destination.FreeRunDetail.Args(navEntry.arguments).id,
        )
    }
}
