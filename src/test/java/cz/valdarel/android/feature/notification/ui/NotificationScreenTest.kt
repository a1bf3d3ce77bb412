/*
 * Shows the notification list with the data StandIns provides. It checks that titles stand newest
 * first, that viewing the list leaves no unread notification behind, and that More hands the
 * item's link and title to the web-view callback.
 */
package cz.valdarel.android.feature.notification.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.valdarel.android.feature.notification.di.notificationModule
import cz.valdarel.shared.feature.notification.domain.usecase.CheckHasUnreadNotificationUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The en qualifier in the config below selects the English strings the assertions look for.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "en-w411dp-h891dp")
class NotificationScreenTest {
    private val compose = createComposeRule()

    /**
     * Order 0 makes StandIns the outer rule, around the host and compose rule.
     */
    @get:Rule(order = 0)
    val app = StandIns(notificationModule, androidSharedModule)

    @get:Rule(order = 1)
    val host = ComponentActivityHost.around(compose)

    @Test
    fun notificationsNewestFirstInEnglishReadTimeSavedAndMoreOpensTheWebView() {
        var webView: Pair<String, String>? = null
        compose.setContent { NotificationScreen(navigateBack = {}, navigateToWebView = { url, title -> webView = url to title }) }
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Registration open").fetchSemanticsNodes().isNotEmpty() }
        // Newest first means ascending top edges, so the list equals its sorted copy only in that
        // order.
        val tops = listOf("Registration open", "Results are out", "Vítejte").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        compose.onNodeWithText("See the half marathon results").assertExists()
        // The use case is polled until it reports no unread notification, since saving the read
        // time happens asynchronously.
        compose.waitUntil(20_000) { awaitMain { app.get<CheckHasUnreadNotificationUseCase>()(Unit) }.getOrNull() == false }

        compose.onNodeWithText("More").performClick()
        // More passes the notification's URL and title to the web-view callback.
        assertEquals("https://registration.example/1031" to "Registration open", webView)
    }
}
