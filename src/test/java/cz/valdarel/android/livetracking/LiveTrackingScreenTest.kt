/*
 * Compose UI tests of the live-tracking screen that run it against a Koin view model and the
 * StandIns rule, and check both what is drawn and what the map receives. showScreen stores the
 * current view model and rebuilds the map's MapData on every recomposition, so assertions read the
 * markers and paths the map is handed. Two kinds of waiting are used: until polls a condition on
 * the wall clock between Compose idles, and advance moves the main looper's paused clock past
 * delayed view-model work. Mid-test, Firestore documents are overwritten through batches, so the
 * screen's retries and live updates have new data to show.
 */
package cz.valdarel.android.livetracking

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.firestore.FirebaseFirestore
import com.russhwolf.settings.ObservableSettings
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.callevex.valdarel.android.shared.util.Destination
import cz.valdarel.android.livetracking.di.trackingModule
import cz.valdarel.android.livetracking.ui.LivetrackingScreen
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.util.toMapData
import cz.valdarel.android.livetracking.vm.LiveTrackingViewModel
import cz.valdarel.android.livetracking.vm.OnMarkerClick
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.navigation.addAthleteResultRoute
import cz.valdarel.android.navigation.addLiveTrackingRoutes
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import java.time.Duration
import kotlin.math.abs
import kotlinx.collections.immutable.toImmutableList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LiveTrackingScreenTest {
    private val app = StandIns(trackingModule, androidSharedModule)
    private val compose = createComposeRule()

    /**
     * RuleChain makes StandIns wrap the activity host and the compose rule, so its setup runs
     * before any screen is composed and its teardown runs after.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(ComponentActivityHost.around(compose))

    /**
     * Compose state: incrementing it changes the key in showScreen, which disposes everything
     * under that key and requests a new view model, the way an app restart would.
     */
    private var run by mutableIntStateOf(0)
    private lateinit var vm: LiveTrackingViewModel
    private lateinit var mapData: MapData.PathWithPoints
    /**
     * Bib and id passed to navigateToAthleteResult; it stays null until the screen navigates.
     */
    private var opened: Pair<String, Long?>? = null
    private val db = FirebaseFirestore.getInstance()

    /** Events are in the cache once the app has listed them, as the home screen does first. */
    @Before
    fun loadEvents() {
        // Runs on the main thread and blocks until the use case returns, so every test starts with
        // the event list already loaded.
        awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params()) }
    }

    /** The screen of an event; each new run is a restart with a new view model. */
    private fun showScreen(eventId: Long = 103, marker: MarkerItems = MarkerItems.NONE) {
        // Builds the screen once per test, and after every change of run.
        compose.setContent {
            // key(run) throws away remembered state when run changes, for example from 0 to 1.
            key(run) {
                // The Koin key changes with run (run0, then run1), so koinViewModel builds a new
                // instance instead of returning the one it stored before.
                vm = koinViewModel(key = "run$run")
                // What the screen hands to MapComponent, built as the screen builds it.
                mapData = vm.state.mapObjects.toMapData(vm.state.selectedMarkerTypes.filterValues { it }.keys.toImmutableList())
                LivetrackingScreen(goBack = {}, eventId = eventId, availableMarker = marker, viewModel = vm,
                    navigateToAthleteResult = { bib, id -> opened = bib to id })
            }
        }
        // Only event 103 is awaited here; for other ids the caller waits for what it expects, as
        // the failing-event test does with its error text.
        if (eventId == 103L) awaitLoaded()
    }

    /**
     * The map data is complete only once marker types are chosen and the event is set, so both are
     * required.
     */
    private fun awaitLoaded() = until { vm.state.selectedMarkerTypes.isNotEmpty() && vm.state.event != null }

    /** Lets the screen and the stand-ins (which answer on the main looper) work until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Wall-clock deadline, because the looper's clock is paused and would not move on its own.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException with "timed out" if ten seconds pass before the
            // condition holds.
            check(System.currentTimeMillis() < end) { "timed out" }
            compose.waitForIdle()
            Thread.sleep(5)
        }
    }

    /**
     * onAllNodes returns an empty list when nothing matches instead of failing an assertion, so it
     * can be polled.
     */
    private fun waitForText(text: String) = until { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Moves the clock past the view model's delays. */
    private fun advance(millis: Long) {
        // idleFor runs every looper task due within the given time; waitForIdle then lets Compose
        // draw the new state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    /** Flips the switch of the filter row with this label. */
    private fun toggle(label: String) {
        // The switch has no label of its own, so it is found by position: the toggleable node
        // whose vertical centre is closest to the label's centre wins, so a label at y=300 picks a
        // switch at 298 over one at 360.
        val y = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center.y
        val switch = compose.onAllNodes(isToggleable()).fetchSemanticsNodes().minBy { abs(it.boundsInRoot.center.y - y) }
        // A matcher on the semantics id targets exactly that switch; performScrollTo brings it on
        // screen before the click.
        compose.onNode(SemanticsMatcher(label) { it.id == switch.id }).performScrollTo().performClick()
    }

    /**
     * Reads mapData at call time, so each poll sees what the latest recomposition built.
     */
    private val markerTitles get() = mapData.markers.map { it.title }
    /**
     * The text the app stored under SAVED_ATHLETES, or an empty string when nothing is stored.
     */
    private val savedAthletes get() = app.get<ObservableSettings>().getString("SAVED_ATHLETES", "")

    @Test
    fun courseAndMarkersReachTheMapAndTheFilterHidesTypesAlsoAfterARestart() {
        showScreen()
        // A single path with five points, followed by all five markers in the order the map data
        // lists them.
        assertEquals(5, mapData.paths.single().points.size)
        assertEquals(listOf("Start", "Cíl", "WC", "Občerstvení", "5 km"), markerTitles)

        // Index 1 takes the second of the nodes with this description.
        compose.onAllNodesWithContentDescription("Action button Icon")[1].performClick()
        toggle("Toilets")
        until { "WC" !in markerTitles }
        toggle("Map points")
        // Once toilets and map points are hidden, only one marker is left.
        until { markerTitles == listOf("Občerstvení") }
        // Moves the looper clock 600 ms ahead so delayed view-model work finishes before the
        // restart; the new view model must then still hide the same types.
        advance(600)

        // Forces the restart; awaitLoaded then waits on the new view model.
        run++
        awaitLoaded()
        assertEquals(listOf("Občerstvení"), markerTitles)
    }

    @Test
    fun aRequestedMarkerTypeIsShownAloneWithoutRunnerSearch() {
        showScreen(marker = MarkerItems.TOILETS)
        // With a requested marker type, only markers of that type reach the map, and the runner
        // search button is not shown.
        assertEquals(listOf("WC"), markerTitles)
        compose.onNodeWithContentDescription("Add runner Icon").assertDoesNotExist()
    }

    @Test
    fun markerDetailNavigatesToTheMarker() {
        showScreen()
        // Selects the marker through the view model's intent, using the same marker object the map
        // receives.
        vm.onIntent(OnMarkerClick(mapData.markers.first { it.title == "WC" }))
        compose.onNodeWithText("Navigate").performClick()
        // Robolectric records started activities, so the intent can be read without anything
        // handling it.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A geo URI built from the marker's coordinates.
        assertEquals("geo:?q=50.088,14.42", intent.dataString)
    }

    @Test
    fun failedTrackEventShowsAnErrorThatRetries() {
        // Event 102 first fails to load its tracking data, so the error text appears.
        showScreen(eventId = 102)
        waitForText("Live tracking event not found")
        val event = db.document("events_v2/102")
        // get().result is read without awaiting, so these lines need the task to be finished when
        // get returns.
        val subEvents = db.document("events_v2/103").get().result.getData()!!["subEvents"]
        // Copies event 103's subEvents into event 102's document; + on a map replaces the existing
        // key, so Try again can now succeed.
        db.batch().set(event, event.get().result.getData()!! + ("subEvents" to subEvents)).commit()

        compose.onNodeWithText("Try again").performClick()
        until { vm.state.trackEvent != null }
        compose.onNodeWithText("Live tracking event not found").assertDoesNotExist()
    }

    @Test
    fun searchedRunnerIsTrackedOnScreenAndInSettingsUntilUntracked() {
        showScreen()
        compose.onNodeWithContentDescription("Add runner Icon").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("novák")
        // Moves the looper clock past the delay before the typed query is searched.
        advance(1200)
        waitForText("Jan Novák")
        compose.onNodeWithContentDescription("Found athletes icon that says if it's selected or not").performClick()
        waitForText("#123 Jan Novák")
        // Tracking the runner writes the runner's bib into the stored settings.
        assert("\"bibString\":\"123\"" in savedAthletes)

        compose.onNodeWithContentDescription("Close button Icon for modal sheet").performClick()
        compose.onNodeWithContentDescription("Stop tracking 123").performClick()
        until { compose.onAllNodes(hasText("#123 Jan Novák")).fetchSemanticsNodes().isEmpty() }
        // Untracking removes the chip and leaves an empty list in settings.
        assertEquals("[]", savedAthletes)
    }

    @Test
    fun trackedRunnerFollowsItsDocumentAndOpensItsResult() {
        // Searches bib 123 in event 103; single() fails unless exactly one runner is found.
        val jan = awaitMain { app.get<SearchRunnersUseCase>()(SearchRunnersUseCase.Params("123", 103)) }.getOrNull()!!.single()
        // Tracks the runner before the screen opens, so the screen has to pick it up from what is
        // stored.
        awaitMain { app.get<AddTrackedRunnerUseCase>()(AddTrackedRunnerUseCase.Params(jan, 103)) }
        showScreen()
        until { vm.state.mapObjects.trackedRunners.isNotEmpty() }
        // The chip's text, not its middle: Robolectric's text is narrow, so the middle is the cross.
        compose.onNodeWithText("#123 Jan Novák", useUnmergedTree = true).performClick()
        waitForText("JAN NOVÁK")
        compose.onNodeWithText("5").assertExists()

        val doc = db.document("liveTracking/103_5001_1/athletes/123")
        val data = doc.get().result.getData()!!
        // Writes back the same document with only lastSplit's rank changed to 2, so the open
        // detail must follow the change.
        db.batch().set(doc, data + ("lastSplit" to (data["lastSplit"] as Map<*, *>) + ("rank" to "2"))).commit()
        waitForText("2")

        compose.onNodeWithText("JAN NOVÁK").performClick()
        until { opened != null }
        // Tapping the name opens the result screen with bib "123" and event id 103.
        assertEquals("123" to 103L, opened)
    }

    @Test
    fun resultsSheetListsTheBestAthletesOfTheSplit() {
        showScreen()
        compose.onNodeWithText("Results").performClick()
        waitForText("KIPCHOGE MUTAI")
        // The match needs both scroll-to-index and a vertical scroll range, which picks out the
        // vertical list.
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("Marco Rossi"))
        // Another athlete is absent, so the list does not hold every runner.
        compose.onNodeWithText("Pavel Dvořák").assertDoesNotExist()
        compose.onNodeWithText("No results to show").assertDoesNotExist()

        // Index 1 picks the second node with the text Women.
        compose.onAllNodesWithText("Women")[1].performClick()
        waitForText("Anna Malá")
        compose.onNodeWithText("KIPCHOGE MUTAI").assertDoesNotExist()
    }

    @Test
    fun routesOpenTheEventsTrackingAndFromItsBestAthletesAnAthletesTimeAndSplits() {
        lateinit var nav: NavHostController
        // Empty start destination, so the live-tracking route is only reached by navigating to it.
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") {}
                addLiveTrackingRoutes(nav)
                addAthleteResultRoute(nav)
            }
        }
        // NavController calls must run on the UI thread.
        compose.runOnUiThread { nav.navigate(Destination.LiveTracking(103L, MarkerItems.NONE)) }
        waitForText("PRAŽSKÝ MARATON 2027")
        compose.onNodeWithText("Results").performClick()
        waitForText("KIPCHOGE MUTAI")
        // Tapping a best athlete follows addAthleteResultRoute to that athlete's time and splits.
        compose.onNodeWithText("KIPCHOGE MUTAI").performClick()

        waitForText("#133 KIPCHOGE MUTAI")
        // Distance, then each split's distance and time (the total time follows the machine's time zone).
        listOf("Total time", "42.20", "5 Km", "00:14:50", "10 Km", "00:29:45", "Finish", "02:07:12").forEach {
            // The failure message names the text that was not found.
            assert(compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()) { it }
        }
    }
}
