/*
 * Drives sign-in through the app's Koin graph against the server that StandIns starts, then checks
 * what a session makes possible. Each test gets a fresh rule, so neither test sees the other's
 * cookies. A refused password leaves no session, and the profile call then fails. An accepted
 * password stores one session cookie, which the profile and URL use cases then rely on.
 */
package cz.valdarel.shared.feature.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.provider.CookiesProvider
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.LoginUseCase
import cz.valdarel.shared.feature.user.domain.repository.UserRepository
import cz.valdarel.shared.feature.user.domain.usecase.GetForgotPasswordUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetStartingNumberUrlUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoginTest {
    @get:Rule
    val app = StandIns()

    /**
     * Every call goes through awaitMain so that results delivered on the main looper still arrive.
     * The login name is passed with spaces around it, and the passing test shows that login
     * succeeds with them.
     */
    private fun login(password: String) =
        awaitMain { app.get<LoginUseCase>()(LoginUseCase.Params(" jana.runner@example.com ", password)) }

    @Test
    fun wrongPasswordIsRefusedAndProfileNeedsASession() {
        // A wrong password must come back as a Result.Error holding InvalidCredentials, not as a
        // thrown exception.
        assertTrue((login("wrong") as Result.Error).error is AuthError.InvalidCredentials)
        // With no successful login, the logged-in check succeeds with false. The !! fails the test
        // if the check yields no value at all.
        assertFalse(awaitMain { app.get<IsUserLoggedInUseCase>()() }.getOrNull()!!)
        // Without a session, the profile request is refused with the same InvalidCredentials error
        // as a bad login.
        assertTrue((awaitMain { app.get<UserRepository>().getUserProfile() } as Result.Error).error is AuthError.InvalidCredentials)
    }

    @Test
    fun loginGivesTheSessionForTheProfile() {
        assertTrue(login("Run42!") is Result.Success)
        assertTrue(awaitMain { app.get<IsUserLoggedInUseCase>()() }.getOrNull()!!)
        // Exactly one cookie is kept after login, and it is named SESSIONID. single() fails if
        // there are none or several.
        assertEquals("SESSIONID", app.get<CookiesProvider>().getCookies().single().name)
        val user = awaitMain { app.get<UserRepository>().getUserProfile() }.getOrNull()!!
        // The profile lists its registered sub-event ids. 1031 is one of event 103's sub-events in
        // EventsTest.
        assertEquals("Jana" to listOf(1031), user.firstName to user.registeredSubevents.map { it.subeventId })
        // Both URLs are built on the server's base URL, so they follow the address StandIns sets.
        // The starting-number URL puts the given runner id into its query.
        assertEquals("${app.server.baseUrl}/web/lost-password", awaitMain { app.get<GetForgotPasswordUrlUseCase>()() }.getOrNull())
        assertEquals(
            "${app.server.baseUrl}/web/my-race?runnerId=5551&forcedAlternativeTemplate=webView",
            awaitMain { app.get<GetStartingNumberUrlUseCase>()(5551) }.getOrNull(),
        )
    }
}
