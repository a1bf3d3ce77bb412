/*
 * Checks that each Destination's route pattern, built route string and Args reader agree. Patterns
 * and built strings are first compared literally. A NavHost then navigates to built routes and
 * shows the decoded arguments as text.
 */
package cz.callevex.valdarel.android.shared.util

import androidx.compose.material3.Text
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import org.junit.Assert.assertEquals
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DestinationTest {
    private val compose = createComposeRule()

    @get:Rule
    val host = ComponentActivityHost.around(compose)

    @Test
    fun builtRoutesCarryTheirArgumentsThroughTheRoutePatterns() {
        assertEquals("webViewScreen/{UrlArg}/{TitleArg}", Destination.WebViewScreen.route)
        // EventIdArg is an optional query argument, while the bib string is a required path
        // segment.
        assertEquals("athlete_result/{AthleteBibStringArg}?EventIdArg={EventIdArg}", Destination.AthleteResult.route)
        // Both path arguments are percent-encoded: a space becomes %20 and & becomes %26. The
        // URL's : / ? = are encoded too, so they can neither split the path nor start a query.
        assertEquals("webViewScreen/https%3A%2F%2Fx.cz%2Fa%3Fb%3D1/Terms%20%26%20rules", Destination.WebViewScreen("https://x.cz/a?b=1", "Terms & rules"))
        // A null event id drops the LiveTrackingArgs query. The marker stays in the path under its
        // enum name.
        assertEquals("liveTracking/NONE", Destination.LiveTracking(null, MarkerItems.NONE))
        assertEquals("liveTracking/EXPO?LiveTrackingArgs=7", Destination.LiveTracking(7L, MarkerItems.EXPO))

        // Assigned during the first composition; go is only called after setContent has run.
        lateinit var controller: NavHostController
        compose.setContent {
            controller = rememberNavController()
            NavHost(controller, startDestination = Destination.Home.route) {
                composable(Destination.Home.route) { Text("home") }
                composable(Destination.WebViewScreen.route, Destination.WebViewScreen.arguments) {
                    val args = Destination.WebViewScreen.Args(it.arguments)
                    Text("${args.title} at ${args.url}")
                }
                composable(Destination.AthleteResult.route, Destination.AthleteResult.arguments) {
                    val args = Destination.AthleteResult.Args(it.arguments)
                    Text("bib ${args.bibString} event ${args.eventId}")
                }
                composable(Destination.LiveTracking.route, Destination.LiveTracking.arguments) {
                    val args = Destination.LiveTracking.Args(it.arguments)
                    Text("tracking ${args.eventId} ${args.markers}")
                }
            }
        }
        fun go(route: String, expected: String) {
            // runOnIdle navigates on the UI thread once composition is idle. The text check then
            // waits for the new destination.
            compose.runOnIdle { controller.navigate(route) }
            compose.onNodeWithText(expected).assertExists()
        }
        // Round trip: decoding gives back the URL with its ? and & intact, and the title with its
        // space and &.
        go(Destination.WebViewScreen("https://x.cz/a?b=1&c=d", "Terms & rules"), "Terms & rules at https://x.cz/a?b=1&c=d")
        go(Destination.AthleteResult("12 A", 5L), "bib 12 A event 5")
        // An omitted event id reads back as null and prints as "null".
        go(Destination.AthleteResult("12", null), "bib 12 event null")
        go(Destination.LiveTracking(null, MarkerItems.NONE), "tracking null NONE")
        go(Destination.LiveTracking(9L, MarkerItems.START), "tracking 9 START")
    }
}
