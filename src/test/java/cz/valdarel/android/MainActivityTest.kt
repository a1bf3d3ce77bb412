/*
 * Launches MainActivity through ActivityScenario and drives it by on-screen texts. It covers the
 * onboarding path on first start and the notification-open intent with and without EVENT_ID. It
 * also covers moving between screens with the bottom bar, the profile button and back.
 */
package cz.valdarel.android

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.Settings
import cz.valdarel.testing.StandIns
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * An empty compose rule launches no activity: launch starts MainActivity, and the rule only
     * finds nodes and waits.
     */
    private val compose = createEmptyComposeRule()
    private val app = StandIns(startKoin = false)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Closes whichever scenario the test left open. Without a launch it is null and nothing
     * happens.
     */
    @After
    fun close() = scenario?.close() ?: Unit

    private fun launch(onboarded: Boolean = true, intent: Intent.() -> Unit = {}) {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The stored flag is the negation, so onboarded = false writes true. It is set before the
        // activity is launched.
        Settings().putBoolean("ONBOARDING", !onboarded)
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java).apply(intent))
    }

    /**
     * Polls up to 30 000 ms for any node containing the text, ignoring case. fetchSemanticsNodes
     * returns an empty list rather than failing, so the wait can keep polling.
     */
    private fun await(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun back() = scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Matches the exact text and clicks the first node when a text appears more than once.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performClick()

    @Test
    fun aFirstStartGoesThroughOnboardingToHome() {
        launch(onboarded = false)
        tap("Start")
        tap("Skip")
        tap("Done")
        await("Prague Marathon 2027")
    }

    @Test
    fun theNotificationIntentOpensTheEventOrElseTheNotificationList() {
        // With an event id, the event screen opens directly; no Home label on screen shows the
        // bottom bar is absent.
        launch { action = "cz.valdarel.action.OPEN_NOTIFICATION"; putExtra("EVENT_ID", "103") }
        await("Prague Marathon 2027")
        compose.onAllNodesWithText("Home").assertCountEquals(0)
        // Closed before the second launch so only one activity runs at a time. The @After close
        // then ends the second one.
        scenario!!.close()

        launch { action = "cz.valdarel.action.OPEN_NOTIFICATION" }
        await("Registration open")
    }

    @Test
    fun theBottomBarAndBackMoveBetweenScreens() {
        launch()
        await("Prague Marathon 2027")
        compose.onAllNodesWithText("Home").assertCountEquals(1)
        tap("FreeRun")
        await("Stromovka okruh")
        tap("Stromovka okruh")
        await("Lucie Trenérová")
        // On the track detail the FreeRun label is gone. back must return to the FreeRun list.
        compose.onAllNodesWithText("FreeRun").assertCountEquals(0)
        back()
        await("Petřín do kopce")
        tap("Home")
        await("Prague Marathon 2027")
        // The profile entry is found by content description rather than by text.
        compose.onAllNodesWithContentDescription("Profile").onFirst().performClick()
        await("Version 1.0")
        tap("Home")
        await("Prague Marathon 2027")
        compose.onAllNodesWithContentDescription("Profile").onFirst().performClick()
        await("Version 1.0")
        back()
        await("Prague Marathon 2027")
        tap("Prague Marathon 2027")
        // After an event is opened, the test waits until no Home label remains. back must then
        // bring the label back.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Home").fetchSemanticsNodes().isEmpty() }
        back()
        await("Home")
    }
}
