/*
 * Calls safeApiCall against the StandIns server through the Koin HttpClient named FG_API_CLIENT
 * and checks how each outcome maps. A parsed body becomes a success value, an auth rejection and a
 * stopped server become Result.Error values, and a not-found answer is thrown as
 * ClientErrorException rather than returned.
 */
package cz.valdarel.shared.common.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.di.FG_API_CLIENT
import cz.valdarel.shared.feature.freerun.data.model.FreeRunTracksDto
import cz.valdarel.shared.feature.user.infrastructure.model.UserDto
import cz.valdarel.testing.StandIns
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named

@RunWith(AndroidJUnit4::class)
class SafeApiCallTest {
    @get:Rule
    val app = StandIns()

    @Test
    fun answersAndFailuresAreMapped() = runBlocking {
        val client: HttpClient = app.koin.get(named(FG_API_CLIENT))
        // Five tracks in the body give a success value of 5.
        assertEquals(5, safeApiCall { client.get("tracks").body<FreeRunTracksDto>().data!!.size }.getOrNull())
        assertTrue((safeApiCall { client.get("users/profile").body<UserDto>() } as Result.Error).error is AuthError.InvalidCredentials)
        // runCatching is needed because this failure is thrown, not wrapped in Result.Error.
        val notFound = runCatching { safeApiCall { client.get("tracks/99").body<UserDto>() } }.exceptionOrNull()
        assertEquals("Not found", (notFound as ClientErrorException).errorBody?.message)
        // Stopping the server makes the next request fail to connect, which maps to
        // NoNetworkConnection.
        app.server.stop()
        assertTrue((safeApiCall { client.get("tracks") } as Result.Error).error is CommonError.NoNetworkConnection)
    }
}
