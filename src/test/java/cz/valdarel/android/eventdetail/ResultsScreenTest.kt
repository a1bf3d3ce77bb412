/*
 * Types queries into the results screen's text field and waits for the matching runner rows. The
 * first test checks search by surname, name prefix and bib, the not-found state, and that a row
 * tap passes the bib and event id. The second uses an id for which the screen reports Event not
 * found, and checks that the next search clears that error.
 */
package cz.valdarel.android.eventdetail

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.eventdetail.di.eventDetailModule
import cz.valdarel.android.eventdetail.ui.ResultsScreen
import cz.valdarel.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class ResultsScreenTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StandIns(eventDetailModule, androidSharedModule)).around(ComponentActivityHost.around(compose))

    /**
     * Each row tap appends the bib and event id the screen passed.
     */
    private val opened = mutableListOf<Pair<String, Long>>()

    private fun show(eventId: Long) = compose.setContent {
        ResultsScreen(eventId, { bib, id -> opened += bib to id }, onGoBack = {})
    }

    /**
     * Clears the field first so each query replaces the previous one. It then waits up to 10
     * seconds for [expected] as a case-insensitive substring.
     */
    private fun search(query: String, expected: String) {
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(query)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(expected, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun searchBySurnameAndBibListsTheRunners_aRowOpensTheAthleteResult() {
        show(103)
        compose.onNodeWithText("Search by name or bib number").assertExists()
        compose.onNodeWithText("Search for a runner to see the results").assertExists()
        search("Novák", "Jan Novák")
        search("Dvo", "Pavel Dvořák")
        // Dvo matches Dvořák but must not match Novotná.
        compose.onNodeWithText("Petra Novotná", ignoreCase = true).assertDoesNotExist()
        // A bib query: 125 finds Martin Jan, and the earlier surname hit must be gone.
        search("125", "Martin Jan")
        compose.onNodeWithText("Jan Novák", ignoreCase = true).assertDoesNotExist()
        search("Zzz", "No runners found")
        // A bib may hold letters, as F12 does, and the tap below reports it as typed.
        search("F12", "Eva Svobodov")
        compose.onNode(hasText("Eva Svobodov", substring = true, ignoreCase = true)).performClick()
        assertEquals(listOf("F12" to 103L), opened)
    }

    @Test
    fun aFailedSearchsErrorIsClearedByTheNextSearch() {
        show(999)
        search("nov", "Event not found")
        // An empty query brings back the initial prompt, and the error from the failed search must
        // go with it.
        search("", "Search for a runner to see the results")
        compose.onNodeWithText("Event not found").assertDoesNotExist()
    }
}
