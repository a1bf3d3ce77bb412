package cz.valdarel.android.livetracking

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
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.onParent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.firestore.FirebaseFirestore
import com.russhwolf.settings.ObservableSettings
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.livetracking.di.trackingModule
import cz.valdarel.android.livetracking.ui.LivetrackingScreen
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.util.toMapData
import cz.valdarel.android.livetracking.vm.LiveTrackingViewModel
import cz.valdarel.android.map.model.MapData
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import java.time.Duration
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.abs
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

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(ComponentActivityHost.around(compose))

    /** Events are in the cache once the app has listed them (the home screen does that first). */
    @Before
    fun loadEvents() {
        awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params()) }
    }

    private var run by mutableIntStateOf(0)
    private lateinit var vm: LiveTrackingViewModel
    private lateinit var mapData: MapData.PathWithPoints
    private var opened: Pair<String, Long?>? = null

    /** The screen for event 103; each new run is a restart with a new view model. */
    private fun showScreen() {
        compose.setContent {
            key(run) {
                vm = koinViewModel(key = "run$run")
                // What the screen hands to MapComponent, built as the screen builds it.
                mapData = vm.state.mapObjects.toMapData(vm.state.selectedMarkerTypes.filterValues { it }.keys.toImmutableList())
                LivetrackingScreen(goBack = {}, eventId = 103L, availableMarker = MarkerItems.NONE, viewModel = vm,
                    navigateToAthleteResult = { bib, eventId -> opened = bib to eventId })
            }
        }
        awaitLoaded()
    }

    private fun awaitLoaded() = try { until { vm.state.selectedMarkerTypes.isNotEmpty() && vm.state.event != null } } catch (e: Throwable) { println("STATE " + vm.state); throw e }

    /** Idles the main looper, where the stand-ins answer, until the condition holds. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) { compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToLog("TREE", maxDepth = 99); println("STATE " + vm.state) ; error("timed out") }
            compose.waitForIdle()
            Thread.sleep(5)
        }
    }

    private fun waitForText(text: String) = until {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    private val savedAthletes get() = app.get<ObservableSettings>().getString("SAVED_ATHLETES", "")

    @Test
    fun courseAndMarkersReachTheMapAndTheFilterHidesATypeAlsoAfterARestart() {
        showScreen()
        assertEquals(5, mapData.paths.single().points.size)
        assertEquals(listOf("Start", "Cíl", "WC", "Občerstvení", "5 km"), mapData.markers.map { it.title })

        compose.onAllNodesWithContentDescription("Action button Icon")[1].performClick()
        val y = compose.onNodeWithText("Toilets").fetchSemanticsNode().boundsInRoot.center.y
        val switch = compose.onAllNodes(isToggleable()).fetchSemanticsNodes().minBy { abs(it.boundsInRoot.center.y - y) }
        compose.onNode(SemanticsMatcher("the Toilets switch") { it.id == switch.id }).performScrollTo().performClick()
        until { mapData.markers.none { it.title == "WC" } }
        advance(600)

        run++
        awaitLoaded()
        assertEquals(listOf("Start", "Cíl", "Občerstvení", "5 km"), mapData.markers.map { it.title })
    }

    @Test
    fun searchedRunnerIsTrackedOnScreenAndInSettingsUntilUntracked() {
        showScreen()
        compose.onNodeWithContentDescription("Add runner Icon").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("novák")
        advance(1200)
        waitForText("Jan Novák")
        compose.onNodeWithContentDescription("Found athletes icon that says if it's selected or not").performClick()
        waitForText("#123 Jan Novák")
        assert("\"bibString\":\"123\"" in savedAthletes)

        compose.onNodeWithContentDescription("Close button Icon for modal sheet").performClick()
        compose.onNodeWithContentDescription("Stop tracking 123").performClick()
        until { compose.onAllNodes(hasText("#123 Jan Novák")).fetchSemanticsNodes().isEmpty() }
        assertEquals("[]", savedAthletes)
    }

    @Test
    fun trackedRunnerFollowsItsDocumentAndOpensItsResult() {
        val jan = awaitMain { app.get<SearchRunnersUseCase>()(SearchRunnersUseCase.Params("123", 103)) }.getOrNull()!!.single()
        awaitMain { app.get<AddTrackedRunnerUseCase>()(AddTrackedRunnerUseCase.Params(jan, 103)) }
        showScreen()
        until { vm.state.mapObjects.trackedRunners.isNotEmpty() }
        // The text, not the chip's middle: Robolectric's text is narrow, so the middle is the cross.
        compose.onNodeWithText("#123 Jan Novák", useUnmergedTree = true).performClick()
        waitForText("JAN NOVÁK")
        compose.onNodeWithText("5").assertExists()

        val db = FirebaseFirestore.getInstance()
        val doc = db.document("liveTracking/103_5001_1/athletes/123")
        val data = doc.get().result.getData()!!.toMutableMap()
        data["lastSplit"] = (data["lastSplit"] as Map<*, *>).toMutableMap().apply { put("rank", "2") }
        db.batch().set(doc, data).commit()
        waitForText("2")

        compose.onNodeWithText("JAN NOVÁK").performClick()
        until { opened != null }
        assertEquals("123" to 103L, opened)
    }

    @Test
    fun resultsSheetListsTheBestAthletesOfTheSplit() {
        showScreen()
        compose.onNodeWithText("Results").performClick()
        waitForText("Kipchoge Mutai")
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText("Marco Rossi"))
        compose.onNodeWithText("Pavel Dvořák").assertDoesNotExist()
        compose.onNodeWithText("No results to show").assertDoesNotExist()

        compose.onAllNodesWithText("Women")[1].performClick()
        waitForText("No results to show")
        compose.onNodeWithText("Kipchoge Mutai").assertDoesNotExist()
    }
}
