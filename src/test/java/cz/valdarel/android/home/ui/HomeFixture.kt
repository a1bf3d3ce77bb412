/*
 * Shared setup for the home screen tests. It builds the StandIns app with the home module and
 * chains a Compose host inside it. It can also write three events dated relative to the current
 * day into Firestore. Tests register rules as their rule, then wait for texts with await and check
 * vertical order with assertTopToBottom.
 */
package cz.valdarel.android.home.ui

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import com.google.firebase.firestore.FirebaseFirestore
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.home.di.homeModule
import cz.valdarel.testing.StandIns
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertTrue
import org.junit.rules.RuleChain
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

/** The app's stack with the home module, a Compose host over it, and events dated from today. */
class HomeFixture(val compose: ComposeContentTestRule) {
    /**
     * Public so tests can fetch objects such as the view model and repositories from it.
     */
    val app = StandIns(homeModule, androidSharedModule)
    /**
     * The app is the outer rule, so it is set up before the host composes anything.
     */
    val rules: RuleChain = RuleChain.outerRule(app).around(ComponentActivityHost.around(compose))

    /**
     * Beside the stand-in data: 9000 starts yesterday at 00:00:01 (so it is the featured event, before the stand-in's
     * live event 103) and its results are out (RACE_RESULTS); 9001 and 9002 start in 2 and 5 days.
     */
    fun addEventsFromToday() {
        // The system default zone turns the local calendar date into an instant.
        val zone = TimeZone.currentSystemDefault()
        // If it is 14:30 on the 10th locally, this yields the 9th at 00:00:01 local time.
        val yesterday = Clock.System.now().toLocalDateTime(zone).date.minus(1, DateTimeUnit.DAY).atTime(0, 0, 1).toInstant(zone)
        // The race lasts one minute and has therefore already ended.
        val end = yesterday + 1.minutes
        // The search window spans the race itself, from start to end.
        val race = mapOf(
            "subEventId" to 9000, "tdsRaceId" to 9000, "tdsEventId" to 1, "type" to "INDIVIDUAL", "kmlData" to "none",
            "startTime" to "$yesterday", "endTime" to "$end", "searchEnabledTime" to "$yesterday", "searchDisabledTime" to "$end",
        )
        // All three documents are written in one batch; commit() is not awaited, so callers wait
        // for the texts on screen instead.
        val db = FirebaseFirestore.getInstance()
        db.batch()
            .set(db.document("events_v2/9000"), event(9000, FEATURED, yesterday, race))
            .set(db.document("events_v2/9001"), event(9001, SOON, Clock.System.now() + 2.days))
            .set(db.document("events_v2/9002"), event(9002, LATER, Clock.System.now() + 5.days))
            .commit()
    }

    /**
     * Names and places are given only in English, and dates are written as ISO-8601 strings by
     * Instant.toString().
     */
    private fun event(id: Long, name: String, from: Instant, vararg subEvents: Map<String, Any>) = mapOf(
        "id" to id, "name" to mapOf("en" to name), "place" to mapOf("en" to "Brno"), "fromDate" to "$from",
        "colorHexValue" to "#3949ab", "subEvents" to subEvents.toList(),
    )

    /**
     * Polls up to 20 seconds, since data reaches the screen asynchronously.
     */
    fun await(text: String) = compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The texts stand on screen from top to bottom in this order. */
    fun assertTopToBottom(vararg texts: String) {
        // Takes the first match of each text and its unclipped bounds, so a text outside the
        // visible area still has a position.
        val tops = texts.map { compose.onAllNodesWithText(it).onFirst().getUnclippedBoundsInRoot().top }
        // Tops must strictly increase: for example, [100, 240, 240] fails because equal tops are
        // not one below the other. The message lists the texts and their tops.
        assertTrue("${texts.toList()} at $tops", tops.zipWithNext().all { (a, b) -> a < b })
    }

    companion object {
        const val FEATURED = "Home test featured run"
        const val SOON = "Home test run in two days"
        const val LATER = "Home test run in five days"
    }
}
