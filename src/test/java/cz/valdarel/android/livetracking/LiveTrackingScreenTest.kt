package cz.valdarel.android.livetracking

import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import java.time.Duration
import kotlinx.collections.immutable.toImmutableList
import org.junit.Assert.assertEquals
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

    private fun awaitLoaded() = compose.waitUntil(10_000) { vm.state.selectedMarkerTypes.isNotEmpty() && vm.state.event != null }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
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

        compose.onNodeWithContentDescription("Action button Icon").performClick()
        compose.onNode(isToggleable() and hasAnySibling(hasText("Toilets"))).performClick()
        compose.waitUntil { mapData.markers.none { it.title == "WC" } }
        advance(600)

        run++
        awaitLoaded()
        assertEquals(listOf("Start", "Cíl", "Občerstvení", "5 km"), mapData.markers.map { it.title })
    }

    @Test
    fun searchedRunnerIsTrackedOnScreenAndInSettingsUntilUntracked() {
        showScreen()
        compose.onNodeWithContentDescription("Add runner Icon").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("NOV")
        advance(1200)
        waitForText("Petra Novotná")
        compose.onNode(hasContentDescription("Found athletes icon that says if it's selected or not") and hasAnySibling(hasText("Jan Novák")))
            .performClick()
        waitForText("#123 Jan Novák")
        assert("\"bibString\":\"123\"" in savedAthletes)

        compose.onNodeWithContentDescription("Close button Icon for modal sheet").performClick()
        compose.onNodeWithContentDescription("Stop tracking 123").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("#123 Jan Novák")).fetchSemanticsNodes().isEmpty() }
        assertEquals("[]", savedAthletes)
    }

    @Test
    fun trackedRunnerFollowsItsDocumentAndOpensItsResult() {
        val jan = awaitMain { app.get<SearchRunnersUseCase>()(SearchRunnersUseCase.Params("123", 103)) }.getOrNull()!!.single()
        awaitMain { app.get<AddTrackedRunnerUseCase>()(AddTrackedRunnerUseCase.Params(jan, 103)) }
        showScreen()
        compose.waitUntil(10_000) { vm.state.mapObjects.trackedRunners.isNotEmpty() }
        compose.onNodeWithText("#123 Jan Novák").performClick()
        waitForText("JAN NOVÁK")
        compose.onNodeWithText("5").assertExists()

        val db = FirebaseFirestore.getInstance()
        val doc = db.document("liveTracking/103_5001_1/athletes/123")
        val data = doc.get().result.getData()!!.toMutableMap()
        data["lastSplit"] = (data["lastSplit"] as Map<*, *>).toMutableMap().apply { put("rank", "2") }
        db.batch().set(doc, data).commit()
        waitForText("2")

        compose.onNodeWithText("JAN NOVÁK").performClick()
        compose.waitUntil(10_000) { opened != null }
        assertEquals("123" to 103L, opened)
    }

    @Test
    fun resultsSheetListsTheBestAthletesOfTheSplit() {
        showScreen()
        compose.onNodeWithText("Results").performClick()
        waitForText("Kipchoge Mutai")
        compose.onNodeWithText("Finish").assertExists()
        compose.onNodeWithText("Pavel Dvořák").assertExists()
        compose.onNodeWithText("No results to show").assertDoesNotExist()
    }
}
