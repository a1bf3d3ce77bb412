/*
 * Builds the app's single Compose navigation graph and maps each Destination route to the screen
 * it shows. AppGraph shares one NavHostController with every screen callback and with the
 * add*Route helpers, so navigation from any screen pushes onto or pops the same back stack.
 * Screens do not navigate on their own. They raise callbacks carrying ids, urls or event types,
 * and the graph turns those into Destination objects for controller.navigate. The caller picks
 * startDestination, and its route must be one of those registered here or by the helpers.
 */
package cz.valdarel.android

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import cz.callevex.valdarel.android.shared.ui.compose.webview.WebViewScreen
import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.converter.ui.DebugScreenRoute
import cz.valdarel.android.feature.freerun.ui.FreeRunScreen
import cz.valdarel.android.home.ui.HomeScreen
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.navigation.addAthleteResultRoute
import cz.valdarel.android.navigation.addEventDetailRoute
import cz.valdarel.android.navigation.addEventsScreenRoute
import cz.valdarel.android.navigation.addFreeRunDetail
import cz.valdarel.android.navigation.addLiveTrackingRoutes
import cz.valdarel.android.navigation.addNotificationRoute
import cz.valdarel.android.navigation.addOnBoardingRoutes
import cz.valdarel.android.navigation.addPulseRoutes
import cz.valdarel.android.navigation.addRaceResultsRoutes
import cz.valdarel.android.profile.ui.ProfileScreen

/**
 * Length in milliseconds of the web view fade in and fade out, passed to tween.
 */
private const val AnimationDuration = 500

private const val DebugRoute = "debug"

/**
 * When no controller is passed, rememberNavController() supplies one, so the back stack survives
 * recomposition. A caller can pass its own controller to share the same stack.
 */
@Composable
fun AppGraph(
    startDestination: Destination,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
) {
    // NavHost needs startDestination.route to name a route registered in this builder, either
    // directly below or through the helpers. If it does not, graph creation fails.
    NavHost(
        navController = controller,
        startDestination = startDestination.route,
        modifier = modifier,
    ) {
        // Home, FreeRun and Profile return null transitions, which makes navigation-compose fall
        // back to the NavHost-level animations. Every Home callback navigates only while
        // navBackStackEntry.isResumed() returns true, so a call made at any other time is dropped,
        // not queued.
        composable(
            route = Destination.Home.route,
            enterTransition = { null },
            exitTransition = { null },
        ) { navBackStackEntry ->
            HomeScreen(
                navigateToDetail = {
                    if (navBackStackEntry.isResumed()) controller.navigate(
                        Destination.EventDetail(
                            it
                        )
                    )
                },
                navigateToPulseTvStreamsScreen = {
                    if (navBackStackEntry.isResumed()) controller.navigate(
                        Destination.PulseStreams(
                            it
                        )
                    )
                },
                navigateToProfile = {
                    if (navBackStackEntry.isResumed()) controller.navigate(Destination.Profile.route)
                },
                navigateToRaceResults = {
                    if (navBackStackEntry.isResumed()) controller.navigate(Destination.RaceResults(it))
                },
                navigateToLiveTracking = {
                    if (navBackStackEntry.isResumed()) controller.navigate(
                        Destination.LiveTracking(
                            null,
                            MarkerItems.NONE
                        )
                    )
                },
                navigateToNotifications = {
                    if (navBackStackEntry.isResumed()) controller.navigate(Destination.Notification.route)
                },
                navigateToEventsScreen = { eventType ->
                    if (navBackStackEntry.isResumed()) controller.navigate(
                        Destination.EventsScreen(
                            eventType
                        )
                    )
                },
            )
        }
        composable(
            route = Destination.FreeRun.route,
            enterTransition = { null },
            exitTransition = { null },
        ) {
            // navigateToDetail has no isResumed check, so every call pushes a FreeRunDetail entry
            // for the id it receives.
            FreeRunScreen(
                navigateToDetail = {
                    controller.navigate(Destination.FreeRunDetail(it))
                }
            )
        }

        // navigateToNextEvent and openEventDetail are gated by isResumed. navigateToWebViewScreen opens the web
        // view on every call and passes both url and title into the destination.
        composable(
            route = Destination.Profile.route,
            enterTransition = { null },
            exitTransition = { null },
        ) { navBackStackEntry ->
            ProfileScreen(
                navigateToNextEvent = { eventType ->
                    if (navBackStackEntry.isResumed()) controller.navigate(
                        Destination.EventsScreen(
                            eventType
                        )
                    )
                },
                navigateToWebViewScreen = { url, title ->
                    controller.navigate(Destination.WebViewScreen(url, title))
                },
                openEventDetail = {
                    if (navBackStackEntry.isResumed()) controller.navigate(Destination.EventDetail(it))
                }
            )
        }

        // The web view route declares its own arguments and reads them back through Args from the
        // entry's argument bundle. It fades in from alpha 0 and out to alpha 0, each over
        // AnimationDuration milliseconds.
        composable(
            route = Destination.WebViewScreen.route,
            arguments = Destination.WebViewScreen.arguments,
            enterTransition = {
                fadeIn(animationSpec = tween(AnimationDuration), initialAlpha = 0f)
            },
            exitTransition = {
                fadeOut(animationSpec = tween(AnimationDuration), targetAlpha = 0f)
            },
        ) { navBackStackEntry ->
            val args = Destination.WebViewScreen.Args(navBackStackEntry.arguments)
            // onBack pops one entry, which returns to whichever screen opened the web view.
            WebViewScreen(
                url = args.url,
                title = args.title,
                onBack = {
                    controller.popBackStack()
                }
            )
        }

        // Routes
        addNotificationRoute(controller)
        // These helpers, like addNotificationRoute above, add further destinations to the same
        // builder. Each one receives controller, so its screens navigate on this same back stack.
        addFreeRunDetail(controller)
        addOnBoardingRoutes(controller)
        addAthleteResultRoute(controller)
        addLiveTrackingRoutes(controller)
        addEventsScreenRoute(controller)
        addPulseRoutes(controller)
        addEventDetailRoute(controller)
        addRaceResultsRoutes(controller)
        // The database converter (events -> events_v2), a debug screen that no other screen opens.
        composable(route = DebugRoute) { DebugScreenRoute() }
    }
}
