/*
 * Checks that the debug screen's Run command writes events 901 and 902 where the event use cases
 * can read them. The test first confirms 901 is absent, then presses the command through the UI
 * and waits for Success. Finally it reads 901 by id and finds both ids in the full event list.
 */
package cz.valdarel.android.converter.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.valdarel.android.converter.di.converterModule
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ConverterScreenTest {
    /**
     * Not annotated as a rule itself; it only runs because the host rule below wraps it.
     */
    private val compose = createComposeRule()

    /**
     * Order 0 makes the StandIns rule the outer one. Its setup is done before the host and compose
     * rule start, and it is torn down after they finish.
     */
    @get:Rule(order = 0)
    val app = StandIns(converterModule)

    @get:Rule(order = 1)
    val host = ComponentActivityHost.around(compose)

    /**
     * Looks an event up through the use case taken from the StandIns app; an unknown id comes back
     * as Result.Error, which the first assertion relies on.
     */
    private fun event(id: Long) = awaitMain { app.get<GetEventByIdUseCase>()(id) }

    @Test
    fun runCommandWritesTheOldEventsAsEventsV2ThatTheAppReads() {
        // Precondition: if 901 already existed, the checks below could not show that the command
        // wrote it.
        assertTrue(event(901) is Result.Error)
        compose.setContent { DebugScreenRoute() }
        compose.onNodeWithText("Run command").performClick()
        // The command completes asynchronously, so the test polls up to 20 seconds for a node
        // showing Success.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Success").fetchSemanticsNodes().isNotEmpty() }

        assertEquals("Usti Half Marathon", event(901).getOrNull()!!.name.en)
        // The !! on pastEvents and upcomingEvents throws if either list is null, which fails the
        // test.
        val all = awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params(shouldUpdateData = true)) }.getOrNull()!!
        // Ids are gathered from the past, upcoming and optional featured events, so 901 and 902
        // pass whichever group they land in.
        val ids = (all.pastEvents!! + all.upcomingEvents!! + listOfNotNull(all.featuredEvent)).map { it.id }
        assertTrue(ids.containsAll(listOf(901L, 902L)))
    }
}
