/*
 * Switches one EventsScreen between the previous, upcoming and partner lists by changing a Compose
 * state. It checks each list's order and its navigation. The fixture's dated events are added
 * first, so the upcoming list has known entries.
 */
package cz.valdarel.android.home.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.android.home.ui.HomeFixture.Companion.LATER
import cz.valdarel.android.home.ui.HomeFixture.Companion.SOON
import cz.valdarel.shared.model.feature.event.domain.EventType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EventsScreenTest {
    private val fixture = HomeFixture(createComposeRule())
    private val compose = fixture.compose

    @get:Rule
    val rules = fixture.rules

    @Test
    fun eachListShowsItsEventsInOrderAndOpensTheDetail() {
        fixture.addEventsFromToday()
        // A snapshot state, so the assignments below recompose the same screen with a new list
        // type without another setContent.
        var type by mutableStateOf(EventType.PREVIOUS)
        val opened = mutableListOf<Long>()
        compose.setContent { EventsScreen(type, navigateToDetail = { opened += it }, onBackClick = {}) }

        fixture.await("Prague Half Marathon 2024")
        fixture.assertTopToBottom("Olomouc Half Marathon 2024", "Prague Half Marathon 2024")
        compose.onNodeWithText("Olomouc Half Marathon 2024").performClick()
        compose.waitForIdle()
        // The Olomouc row reports event 102.
        assertEquals(listOf(102L), opened)

        type = EventType.UPCOMING
        fixture.await(LATER)
        fixture.assertTopToBottom(SOON, LATER)
        // Past events and Test race must not appear among the upcoming ones.
        listOf("Prague Half Marathon 2024", "Test race").forEach { compose.onAllNodesWithText(it).assertCountEquals(0) }

        type = EventType.PARTNERS
        fixture.await("Title partners")
        // Partner sections must stand in this fixed order.
        fixture.assertTopToBottom("Title partners", "Official partners", "Official media partners", "Other partners")
    }
}
