/*
 * Adds the notification destination, which takes no arguments and has no enter or exit animation.
 * Back pops the stack directly, and a request to show a page navigates to the web-view destination
 * with its url and title.
 */
package cz.valdarel.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import cz.callevex.valdarel.android.shared.util.Destination
import cz.valdarel.android.feature.notification.ui.NotificationScreen

fun NavGraphBuilder.addNotificationRoute(navController: NavHostController) {
    composable(
        route = Destination.Notification.route,
        enterTransition = { null },
        exitTransition = { null },
    ) {
        NotificationScreen(
            navigateBack = navController::popBackStack,
            navigateToWebView = { url, title ->
                navController.navigate(Destination.WebViewScreen(url, title))
            }
        )
    }
}
