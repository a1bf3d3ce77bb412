/*
 * Drives the event detail screen on a tall 400x1200 dp screen with the data StandIns provides, for
 * events 101 and 102. Actions that leave the app are read back as intents started on Robolectric's
 * shadow application. Actions that stay in the app are recorded by the navigation lambdas into
 * raceResults and liveTracking. The row buttons carry no label, so clickButtonBeside finds them by
 * where they sit relative to a row's text.
 */
package cz.valdarel.android.eventdetail

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.eventdetail.di.eventDetailModule
import cz.valdarel.android.eventdetail.ui.EventDetailScreen
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.abs

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class EventDetailScreenTest {
    /**
     * Not a rule itself; the host rule in the chain below wraps it.
     */
    private val compose = createComposeRule()

    /**
     * The chain makes StandIns the outer rule, so its setup is in place before the host and
     * compose rule start.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StandIns(eventDetailModule, androidSharedModule)).around(ComponentActivityHost.around(compose))

    /**
     * Filled by the screen's race-results callback with the event id it passes.
     */
    private val raceResults = mutableListOf<Long>()
    /**
     * Each live-tracking navigation appends the event id and the marker filter it was given.
     */
    private val liveTracking = mutableListOf<Pair<Long?, MarkerItems>>()

    /**
     * Composes the screen for [id] and waits up to 20 seconds for [firstText] as the sign that the
     * event has loaded. Of the callbacks passed here, only the third and the fifth record
     * anything.
     */
    private fun show(id: Long, firstText: String) {
        compose.setContent {
            EventDetailScreen(id, {}, { eventId, markers -> liveTracking += eventId to markers }, {}, { raceResults += it }, { _, _ -> })
        }
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText(firstText).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Clicks the button at the end of the row that shows [text] (the row buttons carry no label). */
    private fun clickButtonBeside(text: String) {
        // Worked case: with the row text centred at y=300 and its left edge at 16, the code looks
        // only at clickable nodes starting right of 16. Of those, it picks the one whose centre is
        // nearest 300.
        val row = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        val buttons = compose.onAllNodes(hasClickAction())
        val nodes = buttons.fetchSemanticsNodes()
        // The filter runs over indices so the chosen index still addresses the same node in
        // [buttons]; minBy throws if no clickable node lies right of the text.
        buttons[nodes.indices.filter { nodes[it].boundsInRoot.left > row.left }
            .minBy { abs(nodes[it].boundsInRoot.center.y - row.center.y) }].performClick()
    }

    /**
     * Robolectric returns null when nothing was started; the non-null return type then makes the
     * call fail here.
     */
    private fun nextIntent(): Intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    @Test
    fun eventShowsItsCategoriesAndItems_itemActionsLeaveTheApp() {
        show(101, "Start at 10:00")
        // The header shows the name upper-cased, while the calendar intent below carries it as
        // stored.
        compose.onNodeWithText("PRAGUE HALF MARATHON 2024").assertExists()
        compose.onNodeWithText("Info").assertExists()
        compose.onNodeWithText("Wenceslas Square").assertExists()
        // Complaints belongs to another segment, so it must stay hidden until that segment is
        // chosen.
        compose.onNodeWithText("Complaints").assertDoesNotExist()

        // The start-time row's button opens a calendar insert with the event title and the row
        // text as description.
        clickButtonBeside("Start at 10:00")
        nextIntent().let {
            assertEquals(Intent.ACTION_INSERT, it.action)
            assertEquals(CalendarContract.Events.CONTENT_URI, it.data)
            assertEquals("Prague Half Marathon 2024", it.getStringExtra(CalendarContract.Events.TITLE))
            assertEquals("Start at 10:00", it.getStringExtra(CalendarContract.Events.DESCRIPTION))
        }
        clickButtonBeside("Wenceslas Square")
        // A place row opens a geo query with the place name URL-encoded, the space becoming %20.
        assertEquals(Uri.parse("geo:0,0?q=Wenceslas%20Square"), nextIntent().data)

        // Segment icons share one description, so the second segment is picked by index; the rows
        // of the first view must then disappear.
        compose.onAllNodesWithContentDescription("Segment icon")[1].performClick()
        compose.onNodeWithText("Race").assertExists()
        compose.onNodeWithText("Start at 10:00").assertDoesNotExist()
        compose.onNodeWithText("Complaints").performClick()
        assertEquals(Uri.parse("https://results.example/101"), nextIntent().data)

        compose.onNodeWithContentDescription("Floating button Image").performClick()
        // Lets the click's callback run before the recorded list is checked.
        compose.waitForIdle()
        assertEquals(listOf(101L), raceResults)
    }

    @Test
    fun mapButtonOpensLiveTrackingFilteredToTheItemsMarkers() {
        show(102, "An evening half marathon through historic Olomouc")
        // Index 0 selects the first segment, which holds the Traffic rows such as Parking.
        compose.onAllNodesWithContentDescription("Segment icon")[0].performClick()
        compose.onNodeWithText("Traffic").assertExists()
        clickButtonBeside("Parking")
        compose.waitForIdle()
        // The Parking row's button passes the event id together with MarkerItems.PARKING, the
        // filter getMarkerItem gives for parking items.
        assertEquals(listOf(102L to MarkerItems.PARKING), liveTracking)
    }
}
