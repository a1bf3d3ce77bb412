/*
 * Checks that errors map to the expected English texts and that unmapped errors fall back to the
 * default text. It also checks that ErrorScreen shows the mapped text and calls onRetry when its
 * button is clicked. The run uses the Robolectric-backed AndroidJUnit4 runner.
 */
package cz.callevex.valdarel.android.shared.presentation.error

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.error.domain.BackendError
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.common.error.PartnerError
import cz.valdarel.shared.common.error.TrackEventError
import org.junit.Assert.assertEquals
import cz.callevex.valdarel.android.shared.ComponentActivityHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ErrorMessageProviderImplTest {
    /**
     * Not annotated itself: it only runs through the host chain, which registers ComponentActivity
     * before this rule launches it.
     */
    private val compose = createComposeRule()

    @get:Rule
    val host = ComponentActivityHost.around(compose)

    /**
     * Built when the test instance is created. Robolectric has already set up the application
     * context by then.
     */
    private val provider = ErrorMessageProviderImpl(ApplicationProvider.getApplicationContext())

    @Test
    fun errorsMapToTheirTextsAndUnknownOnesToTheDefault() {
        assertEquals("Invalid e-mail or password", provider.getMessage(AuthError.InvalidCredentials()))
        assertEquals("Access denied", provider.getMessage(BackendError.NotAuthorized()))
        assertEquals("No internet connection", provider.getMessage(CommonError.NoNetworkConnection()))
        assertEquals("No sub-events have been found", provider.getMessage(EventError.NoSubEvents))
        assertEquals("The live tracking event has no track points", provider.getMessage(TrackEventError.TrackEventHasNoTrackPoints))
        // PartnerNotFound has no text of its own, so it gets the same fallback as a bare
        // ErrorResult.
        assertEquals("Unknown error", provider.getMessage(PartnerError.PartnerNotFound()))
        assertEquals("Unknown error", provider.getMessage(ErrorResult("boom")))
        // A passed default replaces the generic text only for unmapped errors. The next line shows
        // that a mapped error ignores it.
        assertEquals("Try later", provider.getMessage(ErrorResult("boom"), "Try later"))
        assertEquals("Invalid e-mail", provider.getMessage(AuthError.InvalidEmail(), "Try later"))
    }

    @Test
    fun errorScreenShowsTheMappedTextAndRetries() {
        var retries = 0
        // retries counts onRetry calls, so a single click must give exactly 1.
        compose.setContent { ErrorScreen(error = CommonError.NoNetworkConnection(), provider = provider, onRetry = { retries++ }) }
        compose.onNodeWithText("No internet connection").assertExists()
        compose.onNodeWithText("Try again").performClick()
        assertEquals(1, retries)
    }
}
