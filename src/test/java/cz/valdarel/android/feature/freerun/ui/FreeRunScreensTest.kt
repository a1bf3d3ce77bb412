/*
 * Exercises the free-run track list and one track's detail on a 411x891 dp screen with the data
 * StandIns provides. The list test checks that all five tracks show, that a tap reports the track
 * id, and that the town and tag filters narrow the list. The detail test checks coaches and tags,
 * and the mail and Facebook links. Each link is read back as the intent started on Robolectric's
 * shadow application.
 */
package cz.valdarel.android.feature.freerun.ui

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.feature.freerun.di.freerunModule
import cz.valdarel.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class FreeRunScreensTest {
    private val compose = createComposeRule()

    /**
     * Order 0 makes StandIns the outer rule, around the host and compose rule.
     */
    @get:Rule(order = 0)
    val app = StandIns(freerunModule, androidSharedModule)

    @get:Rule(order = 1)
    val host = ComponentActivityHost.around(compose)

    /**
     * Every title the list can show; assertListed checks each one against what should be visible.
     */
    private val titles = listOf("Stromovka okruh", "Petřín do kopce", "Náplavka", "Brněnská přehrada", "Bezručovo údolí")

    /**
     * Data arrives asynchronously, so this polls up to 20 seconds for the text.
     */
    private fun waitFor(text: String) = compose.waitUntil(20_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for idle so a filter change has recomposed. It then requires each title in [shown] to
     * exist and every other title to be absent.
     */
    private fun assertListed(vararg shown: String) {
        compose.waitForIdle()
        titles.forEach { if (it in shown) compose.onNodeWithText(it).assertExists() else compose.onNodeWithText(it).assertDoesNotExist() }
    }

    /** Flips the switch on the filter row that names [title] (the row's switch sits level with its title). */
    private fun selectTag(title: String) {
        // Picks the switch whose vertical span contains the centre of the title; first() throws if
        // no switch lies level with it.
        val y = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.center.y
        val id = compose.onAllNodes(isToggleable()).fetchSemanticsNodes().first { y in it.boundsInRoot.top..it.boundsInRoot.bottom }.id
        // Matching by semantics id pins the exact switch found above, whatever its text.
        compose.onNode(SemanticsMatcher("switch of $title") { it.id == id }).performClick()
    }

    /**
     * A null result, when nothing was started, fails here because the return type is non-null.
     */
    private fun nextIntent(): Intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    @Test
    fun listShowsTracksOpensOneAndTownsAndTagsNarrowIt() {
        var opened: Long? = null
        compose.setContent { FreeRunScreen(navigateToDetail = { opened = it }) }
        waitFor("Stromovka okruh")
        assertListed(*titles.toTypedArray())
        compose.onNodeWithText("Náplavka").performClick()
        // The tap reports the track through navigateToDetail; the test waits until id 3 arrives.
        compose.waitUntil(20_000) { opened == 3L }

        compose.onNodeWithContentDescription("").performClick()
        // The filter sheet is open once the Towns heading shows.
        waitFor("Towns")
        compose.onNodeWithText("Brno").performClick()
        assertListed("Brněnská přehrada")
        // All lifts the town filter, so the tag checks start from the full list.
        compose.onNodeWithText("All").performClick()
        assertListed(*titles.toTypedArray())
        // Each added tag narrows the list further: Park leaves two tracks, and adding Flat leaves
        // one.
        selectTag("Park")
        assertListed("Stromovka okruh", "Bezručovo údolí")
        selectTag("Flat")
        assertListed("Stromovka okruh")
    }

    @Test
    fun detailShowsCoachesAndOpensMailAndFacebook() {
        compose.setContent { FreeRunDetailScreen(onGoBack = {}, id = 1) }
        waitFor("Lucie Trenérová")
        compose.onNodeWithText("Coaches").assertExists()
        compose.onNodeWithText("Rovinatý okruh parkem").assertExists()
        compose.onNodeWithText("Park").assertExists()

        compose.onNodeWithContentDescription("E-mail the coach").performClick()
        // The e-mail icon starts a SENDTO intent carrying the coach's mailto URI.
        nextIntent().let { assertEquals(Intent.ACTION_SENDTO to "mailto:coach.lucie@example.com", it.action to it.dataString) }
        compose.onNodeWithText("Facebook").performClick()
        nextIntent().let { assertEquals(Intent.ACTION_VIEW to "https://facebook.example/stromovka", it.action to it.dataString) }

        // Tapping the coach shows their description, along with a text button for the same e-mail
        // action.
        compose.onNodeWithText("Lucie Trenérová").performClick()
        waitFor("Trenérka vytrvalosti, vede skupinu ve Stromovce")
        compose.onNodeWithText("E-mail the coach").performClick()
        assertEquals("mailto:coach.lucie@example.com", nextIntent().dataString)
    }
}
