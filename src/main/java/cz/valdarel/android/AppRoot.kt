/*
 * Hosts the navigation graph and, only on routes that Destination.hasBottomNav accepts, a bottom
 * navigation bar drawn over the graph at the bottom of a full-screen box. A state derived from the
 * NavHostController's back-stack flow decides whether the bar is shown. The same flag decides
 * whether the graph gets bottom padding. Tab clicks go through navigateTo, which ignores the
 * current route and pops back to Home, saving state.
 */
package cz.valdarel.android

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import cz.callevex.valdarel.android.shared.util.Destination
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bottom padding given to the graph while the bar is shown, so the bar laid over the graph's
 * bottom edge does not cover its content.
 */
private val BottomNavigationHeight = 80.dp

@Composable
fun AppRoot(
    startDestination: Destination,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollToTop = remember { mutableStateOf(false) }

    // Starts false, so no bar and no padding appear until the flow first emits. After that, each
    // new back-stack entry recomputes the flag, and a null route gives false through the == true
    // check.
    val hasNavigationBars by produceState(
        initialValue = false
    ) {
        navController.currentBackStackEntryFlow.collect { entry ->
            this.value = entry.destination.route?.let { Destination.hasBottomNav(it) } == true
        }
    }

    val navigateTo = { destination: Destination ->
        if (destination.route != navController.currentDestination?.route) {
            navController.navigate(destination.route) {
                launchSingleTop = true
                // Pop up to Home, saving the state of the popped destinations
                popUpTo(Destination.Home.route) { saveState = true }
                        // Restore state when reselecting a previously selected item; not for Home itself,
                // whose saved state is the stack just popped above it (it would bring that back)
                restoreState = destination != Destination.Home
            }
        }
    }
    val onScrollTop = {
        coroutineScope.launch {
            scrollToTop.value = true
            // Keep the flag raised for a second before resetting it
            delay(1000)
            scrollToTop.value = false
        }
    }
    // The bar is composed after the graph inside the Box, so it is drawn on top of it, aligned to
    // bottom center.
    Box(modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        AppGraph(
            startDestination,
            modifier = Modifier.fillMaxSize()
                .padding(bottom = if (hasNavigationBars) BottomNavigationHeight else 0.dp)
                .background(MaterialTheme.colorScheme.surface),
            controller = navController,
        )

        if (hasNavigationBars) {
            MainBottomNav(
                navController = navController,
                modifier = Modifier.align(Alignment.BottomCenter),
                onNavItemClicked = { navigateTo(it) },
                scrollOnTop = { onScrollTop() }
            )
        }
    }
}
