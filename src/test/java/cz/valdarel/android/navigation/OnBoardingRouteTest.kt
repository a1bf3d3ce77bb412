/*
 * Walks the onboarding routes in a NavHost that starts at the intro screen and ends at a Home
 * destination that only shows a text. Before each test the notification permission is granted and
 * the intro's Start is tapped, so both tests begin on the first slide.
 */
package cz.valdarel.android.navigation

import android.Manifest
import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.util.Destination
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class OnBoardingRouteTest {
    private val compose = createComposeRule()

    @get:Rule
    val host = ComponentActivityHost.around(compose)

    @Before
    fun startAtTheIntro() {
        // Granted in advance, so tapping Enable notifications can finish without a system
        // permission dialog.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, Destination.OnBoarding.IntroScreen.route) {
                addOnBoardingRoutes(navController)
                composable(Destination.Home.route) { Text("Home screen") }
            }
        }
        // Every test starts from the first slide, past the intro.
        compose.onNodeWithText("Start").performClick()
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    @Test
    fun introSlidesAndTheNotificationPermissionLeadHome() {
        // Each slide title must be shown before Next moves to the following one; four Next taps
        // reach the notifications slide.
        listOf("All about the races", "Follow the race", "Results", "FreeRun").forEach {
            compose.onNodeWithText(it).assertExists()
            tap("Next")
        }
        compose.onNodeWithText("Notifications").assertExists()
        tap("Enable notifications")
        compose.onNodeWithText("Home screen").assertExists()
    }

    @Test
    fun skipGoesToTheLastSlideAndDoneHome() {
        // Skip jumps straight to the last slide, the notifications one.
        tap("Skip")
        compose.onNodeWithText("Notifications").assertExists()
        tap("Done")
        compose.onNodeWithText("Home screen").assertExists()
    }
}
