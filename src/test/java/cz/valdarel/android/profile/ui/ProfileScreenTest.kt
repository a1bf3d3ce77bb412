/*
 * Tests the profile screen against the StandIns rule's server: logging in, a failed login, logging
 * out and logging in as another account, plus the links it opens. logIn opens the form only when
 * it is not already showing, then fills the first two text fields and taps the login button.
 * waitFor polls the semantics tree for up to 20 seconds, because answers come back asynchronously.
 */
package cz.valdarel.android.profile.ui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.di.profileModule
import cz.valdarel.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ProfileScreenTest {
    private val app = StandIns(profileModule, androidSharedModule)
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(ComponentActivityHost.around(compose))

    /**
     * Url and title of each web-view navigation, in order.
     */
    private val webViews = mutableListOf<Pair<String, String>>()

    private fun showProfile() = compose.setContent {
        ProfileScreen(navigateToNextEvent = {}, navigateToWebViewScreen = { url, title -> webViews += url to title }, openEventDetail = {})
    }

    /**
     * Uses onAllNodes so that no match means keep waiting rather than a failed assertion.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * "Log in" matches more than one node; keeping clickable ones and taking the last picks the
     * button, and performScrollTo reaches it when it is below the fold.
     */
    private fun clickLogIn() = compose.onAllNodes(hasText("Log in") and hasClickAction()).onLast().performScrollTo().performClick()

    private fun logIn(email: String, password: String) {
        // The form is opened only when its subtitle is missing, so repeated logins reuse the open
        // form.
        if (compose.onAllNodesWithText("to your race account").fetchSemanticsNodes().isEmpty()) clickLogIn()
        waitFor("to your race account")
        // The first text field takes the email and the second the password; replacement clears
        // what an earlier attempt typed.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
        clickLogIn()
    }

    @Test
    fun loginShowsTheProfileAndItsRegisteredEventsAndLogoutReturnsToThePrompt() {
        showProfile()
        waitFor("Log in to see your profile, statistics and registered races")
        compose.onNodeWithText("Version 1.0").assertExists()
        // A malformed address fails with a format error; then a good address with a wrong password
        // is rejected.
        logIn("jana.runner", "Run42!")
        waitFor("Invalid e-mail")
        logIn("jana.runner@example.com", "wrong")
        waitFor("Wrong e-mail or password")

        logIn("jana.runner@example.com", "Run42!")
        waitFor("Prague Marathon 2027")
        compose.onNodeWithText("RID-5551").assertExists()
        // The name is shown split over two lines.
        compose.onNodeWithText("Jana \nBěžcová").assertExists()
        compose.onNodeWithText("3:44:30 h").assertExists()
        compose.onNodeWithText("to your race account").assertDoesNotExist()
        compose.onNodeWithText("Starting number").performScrollTo().performClick()
        compose.waitUntil(20_000) { webViews.isNotEmpty() }
        // The ticket link is built from the server's base url, the runner's id 5551 and a web-view
        // template.
        assertEquals("${app.server.baseUrl}/web/my-race?runnerId=5551&forcedAlternativeTemplate=webView" to "Starting number", webViews.single())

        compose.onNodeWithText("Log out").performScrollTo().performClick()
        waitFor("Log in to see your profile, statistics and registered races")
        // another account sees its own profile, not the one before the logout
        logIn("petr.novak@example.com", "Tempo5k")
        waitFor("RID-5552")
        // The second account has no registrations, and nothing from the first profile remains.
        compose.onNodeWithText("You are not registered for any event").assertExists()
        compose.onNodeWithText("RID-5551").assertDoesNotExist()
    }

    @Test
    fun forgotPasswordOpensTheLinkFromCommonInfo() {
        showProfile()
        waitFor("Log in to see your profile, statistics and registered races")
        clickLogIn()
        waitFor("Forgot your password?")
        var opened: Intent? = null
        // The click is repeated inside the wait until Robolectric records a started activity.
        compose.waitUntil(20_000) {
            compose.onNodeWithText("Forgot your password?").performScrollTo().performClick()
            // nextStartedActivity returns null until an activity has been started.
            opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            opened != null
        }
        // The link opened is the lost-password page on the same server.
        assertEquals(Intent.ACTION_VIEW to "${app.server.baseUrl}/web/lost-password", opened!!.action to opened!!.dataString)
    }
}
