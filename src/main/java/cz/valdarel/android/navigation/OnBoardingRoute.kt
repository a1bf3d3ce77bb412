/*
 * Builds the onboarding flow inside a navigation graph: an intro screen leads to four numbered
 * slides and then a last slide, and the last slide leaves for Home. Each slide's next action moves
 * one route forward, while skip on any of the first four slides jumps straight to the last slide.
 * Every destination sets its enter and exit transitions to null, so screens switch without
 * animation. Every callback captures the controller passed in, and leaving the last slide clears
 * the back stack, so back does not reopen onboarding.
 */
package cz.valdarel.android.navigation

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import cz.callevex.valdarel.android.shared.util.Destination
import cz.callevex.valdarel.android.shared.util.isResumed
import cz.valdarel.android.R
import cz.valdarel.android.home.ui.components.onboarding.OnBoardingComponent
import cz.valdarel.android.home.ui.components.onboarding.OnBoardingIntroComponent

/**
 * Call this inside the NavHost builder of navController. The routes come from Destination, so
 * navigate calls elsewhere must use those same values to resolve.
 */
fun NavGraphBuilder.addOnBoardingRoutes(navController: NavHostController) {

    // Shared by the first four slides. It takes the entry of the slide that owns the button, so
    // the guard checks that slide and not whichever screen is current.
    fun onSkipClick(navBackStackEntry: NavBackStackEntry, navController: NavHostController) {
        // Navigation runs only when isResumed() on this entry returns true; otherwise the tap is
        // dropped silently. The next-button callbacks on the numbered slides have no such check.
        if (navBackStackEntry.isResumed()) {
            navController.navigate(Destination.OnBoarding.LastSlide.route)
        }
    }
    // First slide, reached from the intro screen; next goes to the second slide, and slides two to
    // four follow the same pattern.
    composable(
        route = Destination.OnBoarding.FirstSlide.route,
        enterTransition = { null },
        exitTransition = { null }) { navBackStackEntry ->
        OnBoardingComponent(
            onSkip = { onSkipClick(navBackStackEntry, navController) },
            onNext = {
                navController.navigate(Destination.OnBoarding.SecondSlide.route)
            },
            painter = painterResource(R.drawable.ic_illustration_app_bg),
            title = stringResource(R.string.onboarding_app_info_title),
            description = stringResource(R.string.onboarding_app_info_subtitle),
            buttonTitle = stringResource(R.string.next),
        )
    }
    composable(
        route = Destination.OnBoarding.SecondSlide.route,
        enterTransition = { null },
        exitTransition = { null }) { navBackStackEntry ->
        OnBoardingComponent(
            onSkip = { onSkipClick(navBackStackEntry, navController) },
            onNext = {
                navController.navigate(Destination.OnBoarding.ThirdSlide.route)
            },
            painter = painterResource(R.drawable.ic_illustration_livestream_bg),
            title = stringResource(R.string.onboarding_follow_race_title),
            description = stringResource(R.string.onboarding_follow_race_subtitle),
            buttonTitle = stringResource(R.string.next),
        )
    }
    composable(
        route = Destination.OnBoarding.ThirdSlide.route,
        enterTransition = { null },
        exitTransition = { null }) { navBackStackEntry ->
        OnBoardingComponent(
            onSkip = { onSkipClick(navBackStackEntry, navController) },
            onNext = {
                navController.navigate(Destination.OnBoarding.FourthSlide.route)
            },
            painter = painterResource(R.drawable.ic_illustration_statistics_bg),
            title = stringResource(R.string.onboarding_results_title),
            description = stringResource(R.string.onboarding_results_subtitle),
            buttonTitle = stringResource(R.string.next),
        )
    }
    // Fourth slide. Its next target is the last slide, the same route skip uses, so both buttons
    // end in the same place here.
    composable(
        route = Destination.OnBoarding.FourthSlide.route,
        enterTransition = { null },
        exitTransition = { null }) { navBackStackEntry ->
        OnBoardingComponent(
            onSkip = { onSkipClick(navBackStackEntry, navController) },
            onNext = {
                navController.navigate(Destination.OnBoarding.LastSlide.route)
            },
            painter = painterResource(R.drawable.ic_illustration_run_bg),
            title = stringResource(R.string.onboarding_freerun_title),
            description = stringResource(R.string.onboarding_freerun_subtitle),
            buttonTitle = stringResource(R.string.next),
        )
    }
    // Final slide, flagged with isLastSlide. Both skip and the enable-notifications button go to
    // Home, but only skip is behind the isResumed() guard.
    composable(
        route = Destination.OnBoarding.LastSlide.route,
        enterTransition = { null },
        exitTransition = { null }) { navBackStackEntry ->
        OnBoardingComponent(
            onSkip = {
                if (navBackStackEntry.isResumed()) {
                    navController.navigate(Destination.Home.route) {
                        // Popping up to the graph's own id with inclusive true removes every entry
                        // of this graph, onboarding included. Home is left as the only entry, so
                        // back does not reopen a slide.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            },
            onNext = {
                navController.navigate(Destination.Home.route) {
                    // Same back-stack clearing as skip, so either button leaves onboarding with
                    // nothing to go back to.
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
            },
            painter = painterResource(R.drawable.ic_illustration_notification_bg),
            title = stringResource(R.string.onboarding_notifications_title),
            description = stringResource(R.string.onboarding_notifications_subtitle),
            buttonTitle = stringResource(R.string.enable_notification),
            isLastSlide = true
        )
    }
    // Entry point of the flow; here the route is passed positionally as the first argument of
    // composable.
    composable(
        Destination.OnBoarding.IntroScreen.route,
        enterTransition = { null },
        exitTransition = { null }) { navBackStackEntry ->
        OnBoardingIntroComponent(
            onClick = {
                if (navBackStackEntry.isResumed()) {
                    // Guarded like skip, so the first slide opens only when the intro entry
                    // reports that it is resumed.
                    navController.navigate(Destination.OnBoarding.FirstSlide.route)
                }
            },
        )
    }
}
