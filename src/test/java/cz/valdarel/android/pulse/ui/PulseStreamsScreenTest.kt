/*
 * Tests the live-stream screen: which streams are listed, which one the ExoPlayer plays, full
 * screen and back, the error state, and the in-app review prompt. A Koin module replaces analytics
 * with a recorder of event names, so tests can assert the order of logged events. show composes
 * the screen behind the shown flag, keeps the composition data and the activity, and waits in real
 * time for loading to end. player() finds the player by searching the composition's stored slot
 * values, since the screen exposes no handle to it.
 */
package cz.valdarel.android.pulse.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.pulse.di.pulseModule
import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel
import cz.valdarel.shared.feature.analytics.data.source.AnalyticsSource
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.dsl.module
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The qualifiers give the test a phone-sized screen of 411 by 891 dp.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PulseStreamsScreenTest {
    /**
     * Names of logged analytics events, in the order they were logged.
     */
    private val logged = mutableListOf<String>()
    private val compose = createComposeRule()

    /**
     * Order 0 makes the app rule start before the activity host at order 1.
     */
    @get:Rule(order = 0)
    val app = StandIns(pulseModule, androidSharedModule, module {
        // Records only each event's name; its params are dropped.
        single<AnalyticsSource> { object : AnalyticsSource { override fun logEvent(name: String, params: Map<String, String>) { logged += name } } }
    })

    @get:Rule(order = 1)
    val host = ComponentActivityHost.around(compose)

    private var data: CompositionData? = null
    /**
     * Compose state: onBack sets it to false, which removes the screen from the composition.
     */
    private var shown by mutableStateOf(true)
    private lateinit var viewModel: PulseStreamsScreenViewModel
    private lateinit var activity: Activity

    /** The featured event gives the theme colour, as Home sets it before the streams open. */
    @Before
    fun featuredEvent() {
        // shouldUpdateData = true makes the events load fresh before the screen opens.
        awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params(shouldUpdateData = true)) }
    }

    private fun show(pulseId: String) {
        compose.setContent {
            // The root composition data, kept so player() can search it after composing.
            data = currentComposer.compositionData
            // Kept so tests can read the requested orientation.
            activity = LocalContext.current as Activity
            if (shown) {
                viewModel = koinViewModel()
                PulseStreamsScreen(pulseId, onBack = { shown = false }, viewModel = viewModel)
            }
        }
        loaded()
    }

    /** Waits in real time (the main looper's clock is fake) until the streams request has answered. */
    private fun loaded() {
        val end = System.currentTimeMillis() + 5_000
        // Sleeps at least once, then stops when loading ends with a pulse id set, or after five
        // seconds without throwing, in which case the assertions that follow fail.
        do { Thread.sleep(20); compose.waitForIdle() } while ((viewModel.state.isLoading || viewModel.state.pulseId == null) && System.currentTimeMillis() < end)
    }

    /** The ExoPlayer the screen's VideoPlayer holds. */
    private fun player(): ExoPlayer {
        // Walks every composition group recursively and collects ExoPlayer objects stored in any
        // group's data.
        fun players(group: CompositionData): Sequence<ExoPlayer> = group.compositionGroups.asSequence()
            .flatMap { it.data.asSequence().filterIsInstance<ExoPlayer>() + players(it) }
        // distinct() merges the same player found in several slots; single() then needs exactly
        // one player.
        return players(data!!).distinct().single()
    }

    /**
     * The uri of the current media item, or the text "null" when there is none.
     */
    private fun playing() = player().currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun startedStreamsAreListedAndTheChosenOnePlays() {
        show("prague-marathon-2027")
        listOf("Start a cíl", "Diváci u Karlova mostu", "Občerstvovačka 21 km").forEach { compose.onNodeWithText(it).assertExists() }
        // A stream that has not started is not listed.
        compose.onNodeWithText("Záznam na YouTube").assertDoesNotExist()
        compose.onNodeWithText("The list of streams may change during the race").assertExists()
        // The first stream plays when the screen opens.
        assertEquals("https://cdn.stream-host.example/s1/master.m3u8", playing())

        compose.onNodeWithText("Diváci u Karlova mostu").performClick()
        compose.waitForIdle()
        assertEquals("https://cdn.stream-host.example/s5/master.m3u8", playing())
        // Exactly two events so far: the screen opening and the stream switch.
        assertEquals(listOf("PulseTV_ScreenOpened", "PulseTV_SwitchingStream"), logged)
    }

    @Test
    fun maximizeEntersFullScreenAndBackLeavesLoggingScreenClosed() {
        show("prague-marathon-2027")
        compose.onNodeWithContentDescription("Icon for maximizing video").performClick()
        // Maximizing requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(shown)

        // pressBackUnconditionally does not throw if back ends the activity; one press here closes
        // the screen.
        Espresso.pressBackUnconditionally()
        compose.waitForIdle()
        assertFalse(shown)
        // Closing the screen logs its own event last.
        assertEquals("PulseTV_ScreenClosed", logged.last())
    }

    @Test
    fun unknownEventShowsTheErrorWithRetry() {
        show("no-such-event")
        // An unknown pulse id shows an error, and retrying gives the error again rather than the
        // not-started text.
        compose.onNodeWithText("Unknown error").assertExists()
        compose.onNodeWithText("Try again").performClick()
        loaded()
        compose.onNodeWithText("Try again").assertExists()
        compose.onNodeWithText("The live streams have not started yet").assertDoesNotExist()
    }

    /** Play Core's review client logs its request (it fails quietly with no Play Store). */
    private fun reviewRequested() = ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg }

    @Test
    fun eventWithoutStartedStreamsSaysSoAndReviewIsAskedForAfterAMinute() {
        val config = FirebaseRemoteConfig.getInstance()
        // The review flag's default is set before the screen composes.
        awaitMain { config.setDefaultsAsync(mapOf("flag_in_app_review" to true)).await() }
        show("budweis-night-2030")
        compose.onNodeWithText("The live streams have not started yet").assertExists()
        // Advancing Compose's main clock by 59 seconds is not enough; one more second reaches a
        // minute and the review is requested.
        compose.mainClock.advanceTimeBy(59_000)
        assertFalse(reviewRequested())
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        assertTrue(reviewRequested())
    }
}
