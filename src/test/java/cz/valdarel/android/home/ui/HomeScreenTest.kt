/*
 * Renders the home screen on a large 1200x2400 dp screen with the data StandIns provides. It
 * checks layout order, every navigation callback, the Battle of Teams flag, the new-notification
 * state and the live featured event. showHome first optionally adds the fixture's events, then
 * sets the flag's remote config default and stores the notifications read time. Last, it composes
 * the screen with a view model the test keeps so it can read its state.
 */
package cz.valdarel.android.home.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cz.valdarel.android.home.ui.HomeFixture.Companion.FEATURED
import cz.valdarel.android.home.ui.HomeFixture.Companion.SOON
import cz.valdarel.android.home.viewmodel.HomeScreenViewModel
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag
import cz.valdarel.testing.awaitMain
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w1200dp-h2400dp")
class HomeScreenTest {
    private val fixture = HomeFixture(createComposeRule())
    private val compose = fixture.compose

    @get:Rule
    val rules = fixture.rules

    /**
     * Each callback appends a label and its argument, so one list checks both the targets and
     * their order.
     */
    private val opened = mutableListOf<String>()


    private fun showHome(battleOfTeams: Boolean = false, notificationsReadAt: Long = 0, live: Boolean = false): HomeScreenViewModel {
        // The stand-in data's live event (103) is featured unless the fixture's events are added
        if (!live) fixture.addEventsFromToday()
        // The task is awaited so the flag's default is set before the view model is created.
        awaitMain { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(FeatureFlag.BattleOfTeams.key to battleOfTeams)).await() }
        // A read time of 0 leaves the notifications counted as new, while the current time leaves
        // none, as the tests below assert.
        fixture.app.get<ConfigRepository>().saveNotificationsReadTimestamp(notificationsReadAt)
        // Taken here and passed in, so the test reads the same instance the screen uses.
        val model = fixture.app.get<HomeScreenViewModel>()
        compose.setContent {
            HomeScreen(
                navigateToDetail = { opened += "detail $it" },
                navigateToPulseTvStreamsScreen = { opened += "pulse $it" },
                navigateToProfile = { opened += "profile" },
                navigateToLiveTracking = { opened += "live tracking" },
                navigateToRaceResults = { opened += "race results $it" },
                navigateToNotifications = { opened += "notifications" },
                navigateToEventsScreen = { opened += "events $it" },
                model = model,
            )
        }
        // Without the fixture's events, the featured event is the live one named Prague Marathon
        // 2027.
        fixture.await(if (live) "Prague Marathon 2027" else FEATURED)
        return model
    }

    @Test
    fun homeShowsTheFeaturedEventItsFastActionAndThePastAndUpcomingRows() {
        val model = showHome()
        // The featured event stands on top, then its Watch action, then the past row and the
        // upcoming row.
        fixture.assertTopToBottom(FEATURED, "Watch", "Previous races", "Prague Half Marathon 2024", "Upcoming races", SOON)
        // With the flag off, Battle of Teams must not appear at all.
        compose.onAllNodesWithText("Battle of Teams").assertCountEquals(0)
        assertTrue(model.state.hasNewNotification)

        compose.onNodeWithText("Prague Half Marathon 2024").performClick()
        // onFirst because the featured name may match more than one node.
        compose.onAllNodesWithText(FEATURED).onFirst().performClick()
        // Watch on event 9000, whose results are out, leads to its race results.
        compose.onNodeWithText("Watch").performClick()
        compose.onNodeWithText("Upcoming races").performClick()
        compose.onNodeWithContentDescription("Profile").performClick()
        // News opens the notifications and is expected to clear the new-notification flag.
        compose.onNodeWithContentDescription("News").performClick()
        compose.waitForIdle()
        assertEquals(
            listOf("detail 101", "detail 9000", "race results 9000", "events UPCOMING", "profile", "notifications"),
            opened,
        )
        assertFalse(model.state.hasNewNotification)
    }

    @Test
    fun battleOfTeamsShowsWithItsFlagAndReadNotificationsLeaveNoBadge() {
        val model = showHome(battleOfTeams = true, notificationsReadAt = System.currentTimeMillis())
        // Looked up in the unmerged tree, where the text is its own node and not merged into a
        // parent.
        compose.onNodeWithText("Battle of Teams", useUnmergedTree = true).assertExists()
        assertFalse(model.state.hasNewNotification)
    }

    @Test
    fun aLiveFeaturedEventShowsItsStreamAndTheLiveTrackingButton() {
        // Skips the fixture's events, so the live event stays featured.
        showHome(live = true)
        fixture.await("Watch live streams")
        fixture.assertTopToBottom("Prague Marathon 2027", "Live stream", "Live tracking")
        compose.onNodeWithText("Watch live streams").performClick()
        compose.onNodeWithContentDescription("Floating button Image").performClick()
        compose.waitForIdle()
        // The stream button passes the event's stream key, and the floating button opens live
        // tracking.
        assertEquals(listOf("pulse prague-marathon-2027", "live tracking"), opened)
    }
}
