/*
 * Keeps the session credentials in key-value settings and talks to the login and logout endpoints
 * through an HTTP client looked up from Koin on every call. Both login paths post device data to
 * "users/login", decode a UserAuthDto, save the derived credentials through setCredentials and
 * return them in a Result. Named login also hands the client's cookies for the request URL to the
 * cookie provider, which getSessionCookies later reads back. All three network methods turn
 * failures into Result.Error through the same nested catch chain, so a change to that mapping has
 * to be made three times.
 */
package cz.valdarel.shared.feature.auth.infrastructure.source

import com.russhwolf.settings.Settings
import com.russhwolf.settings.serialization.decodeValueOrNull
import com.russhwolf.settings.serialization.encodeValue

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.InvalidBodyException
import cz.valdarel.shared.common.network.NotModifiedException
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.getError
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.common.provider.CookiesProvider
import cz.valdarel.shared.feature.auth.data.source.AuthCredentials
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import cz.valdarel.shared.feature.auth.domain.model.Cookie
import cz.valdarel.shared.feature.auth.infrastructure.model.UserAuthDto

import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.cookies.cookies
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

/**
 * Settings are shared with clearCredentials, which removes by key prefix, so anything else stored
 * under keys starting with the credentials key is lost on clear.
 */
class UserAuthSourceImpl(
    private val settings: Settings,
    private val appInfoProvider: AppInfoProvider,
    private val cookieProvider: CookiesProvider,
) : UserAuthSource, KoinComponent {
    override suspend fun getCredentials(): AuthCredentials? {
        // Returns null when nothing has been stored or the stored value cannot be decoded.
        return settings.decodeValueOrNull(AuthCredentials.serializer(), AUTH_CREDENTIALS_KEY)
    }

    override suspend fun setCredentials(credentials: AuthCredentials) {
        return settings.encodeValue(
            AuthCredentials.serializer(),
            AUTH_CREDENTIALS_KEY,
            credentials
        )
    }

    /**
     * Sends only the device id and system, so the saved credentials hold just the returned session
     * id.
     */
    override suspend fun loginAnonymously(): Result<AuthCredentials> {
        return try {
            val result: UserAuthDto =
                getHttpClient().post("users/login") {
                    setBody(
                        mapOf(
                            "deviceId" to appInfoProvider.getDeviceId(),
                            "system" to appInfoProvider.getSystem(),
                        )
                    )
                }.body()

            val credentials = AuthCredentials(sessionId = result.sessionId)
            setCredentials(credentials = credentials)
            Result.Success(credentials)
        } catch (throwable: Throwable) {
            // The inner try rethrows whatever it does not handle, so typed catches below see it: a
            // ResponseException reaches the status mapping, and the wrapped 3xx/4xx/5xx exceptions
            // reach the outer catches.
            try {
                try {
                    // Connection failures are recognised by the exception class name
                    when (throwable::class.simpleName ?: throw throwable) {
                        "UnknownHostException", "EOFException", "ConnectException", "IOException",
                        "SocketTimeoutException", "SocketException", "SSLException",
                        "HttpRequestTimeoutException", "DarwinHttpRequestException",
                        "ConnectTimeoutException", "NoRouteToHostException" ->
                            Result.Error(error = CommonError.NoNetworkConnection(throwable))
                        else -> throw throwable
                    }
                } catch (e: ResponseException) {
                    // The error body is read before the status is checked, so it travels inside
                    // every wrapped exception.
                    val body = e.getError()
                    // Integer division groups the status: 404 gives 4, 503 gives 5, 304 gives 3.
                    val statusGroup = e.response.status.value / 100
                    when {
                        // This is checked first, so a 401 yields InvalidCredentials(null) and
                        // never reaches the ClientErrorException branch used for other 4xx codes.
                        e.response.status == HttpStatusCode.Unauthorized ->
                            Result.Error(error = AuthError.InvalidCredentials(null))
                        statusGroup == 3 -> throw NotModifiedException(e.response, body)
                        statusGroup == 4 -> throw ClientErrorException(e.response, body)
                        statusGroup == 5 -> throw ServerErrorException(e.response, body)
                        else -> throw e
                    }
                } catch (e: NoTransformationFoundException) {
                    // InvalidBodyException is not among the outer catches, so a body that cannot
                    // be decoded into UserAuthDto leaves the method as an exception, not as
                    // Result.Error.
                    throw InvalidBodyException(e.message)
                }
            } catch (e: ClientErrorException) {
                // For example, a 404 is wrapped as ClientErrorException above and ends here as
                // InvalidCredentials.
                Result.Error(error = AuthError.InvalidCredentials())
            } catch (e: ServerErrorException) {
                // A 5xx and a 3xx (next catch) both end as Unauthorized, keeping the wrapped
                // exception as the cause.
                Result.Error(error = AuthError.Unauthorized(throwable = e))
            } catch (e: NotModifiedException) {
                Result.Error(error = AuthError.Unauthorized(throwable = e))
            }
        }
    }

    override suspend fun login(
        username: String?,
        password: String?,
    ): Result<AuthCredentials> {
        // A null, empty or whitespace-only value fails here without any request being sent.
        if (username.isNullOrBlank() || password.isNullOrBlank()) {
            return Result.Error(error = AuthError.InvalidCredentials())
        }
        return try {
            val response =
                getHttpClient().post("users/login") {
                    setBody(
                        mapOf(
                            "deviceId" to appInfoProvider.getDeviceId(),
                            "system" to appInfoProvider.getSystem(),
                            "username" to username,
                            "password" to password,
                        )
                    )
                }
            // The response is kept rather than decoded inline because its request URL is needed
            // below to look up cookies.
            val result = response.body<UserAuthDto>()
            // Unlike the anonymous path, the username and password are stored with the session, in
            // the settings behind AUTH_CREDENTIALS_KEY.
            val credentials = AuthCredentials(
                sessionId = result.sessionId,
                username = username,
                password = password,
                userId = result.userId,
            )
            // Credentials are saved before the cookies are copied, so if the cookie step throws,
            // the new credentials stay stored while the caller gets the mapped error.
            setCredentials(credentials)
            // Only cookies the client holds for the login request URL are passed to the provider.
            cookieProvider.setGlobalCookies(getHttpClient().cookies(response.call.request.url))
            Result.Success(credentials)
        } catch (throwable: Throwable) {
            try {
                try {
                    // Connection failures are recognised by the exception class name
                    when (throwable::class.simpleName ?: throw throwable) {
                        "UnknownHostException", "EOFException", "ConnectException", "IOException",
                        "SocketTimeoutException", "SocketException", "SSLException",
                        "HttpRequestTimeoutException", "DarwinHttpRequestException",
                        "ConnectTimeoutException", "NoRouteToHostException" ->
                            Result.Error(error = CommonError.NoNetworkConnection(throwable))
                        else -> throw throwable
                    }
                } catch (e: ResponseException) {
                    val body = e.getError()
                    val statusGroup = e.response.status.value / 100
                    when {
                        e.response.status == HttpStatusCode.Unauthorized ->
                            Result.Error(error = AuthError.InvalidCredentials(null))
                        statusGroup == 3 -> throw NotModifiedException(e.response, body)
                        statusGroup == 4 -> throw ClientErrorException(e.response, body)
                        statusGroup == 5 -> throw ServerErrorException(e.response, body)
                        else -> throw e
                    }
                } catch (e: NoTransformationFoundException) {
                    throw InvalidBodyException(e.message)
                }
            } catch (e: ClientErrorException) {
                Result.Error(error = AuthError.InvalidCredentials())
            } catch (e: ServerErrorException) {
                Result.Error(error = AuthError.Unauthorized(throwable = e))
            } catch (e: NotModifiedException) {
                Result.Error(error = AuthError.Unauthorized(throwable = e))
            }
        }
    }

    override suspend fun getUserSessionId(): String {
        // Returns an empty string when no credentials are stored or the stored value cannot be
        // decoded.
        return getCredentials()?.sessionId.orEmpty()
    }

    /**
     * Copies six fields from the provider's cookies into domain Cookie objects; an empty provider
     * list gives an empty result.
     */
    override fun getSessionCookies(): List<Cookie> {
        return cookieProvider.getCookies()
            .map { cookie ->
                Cookie(
                    name = cookie.name,
                    value = cookie.value,
                    domain = cookie.domain,
                    path = cookie.path,
                    secure = cookie.secure,
                    httpOnly = cookie.httpOnly,
                )
            }
    }

    override suspend fun logout(): Result<Unit> {
        return try {
            // The body is read as Unit, so success only means a response without an exception;
            // stored credentials and cookies are left as they are.
            Result.Success(getHttpClient().post("users/logout").body<Unit>())
        } catch (throwable: Throwable) {
            try {
                try {
                    // Connection failures are recognised by the exception class name
                    when (throwable::class.simpleName ?: throw throwable) {
                        "UnknownHostException", "EOFException", "ConnectException", "IOException",
                        "SocketTimeoutException", "SocketException", "SSLException",
                        "HttpRequestTimeoutException", "DarwinHttpRequestException",
                        "ConnectTimeoutException", "NoRouteToHostException" ->
                            Result.Error(error = CommonError.NoNetworkConnection(throwable))
                        else -> throw throwable
                    }
                } catch (e: ResponseException) {
                    val body = e.getError()
                    val statusGroup = e.response.status.value / 100
                    when {
                        e.response.status == HttpStatusCode.Unauthorized ->
                            Result.Error(error = AuthError.InvalidCredentials(null))
                        statusGroup == 3 -> throw NotModifiedException(e.response, body)
                        statusGroup == 4 -> throw ClientErrorException(e.response, body)
                        statusGroup == 5 -> throw ServerErrorException(e.response, body)
                        else -> throw e
                    }
                } catch (e: NoTransformationFoundException) {
                    throw InvalidBodyException(e.message)
                }
            } catch (e: ClientErrorException) {
                // Logout uses the same mapping as login, so a non-401 4xx is reported as
                // InvalidCredentials here too.
                Result.Error(error = AuthError.InvalidCredentials())
            } catch (e: ServerErrorException) {
                Result.Error(error = AuthError.Unauthorized(throwable = e))
            } catch (e: NotModifiedException) {
                Result.Error(error = AuthError.Unauthorized(throwable = e))
            }
        }
    }

    override suspend fun clearCredentials() {
        // Removes every settings key that starts with the credentials key, so entries the
        // serialization helper stores under keys built from that prefix are cleared along with the
        // main one.
        settings.keys.filter {
            it.startsWith(AUTH_CREDENTIALS_KEY)
        }.forEach(settings::remove)
    }

    /**
     * The client is resolved by qualifier on each call, so any code that needs it must run where
     * Koin has been started with a client under that name.
     */
    private fun getHttpClient(): HttpClient = get(named("FG_API_CLIENT"))

    companion object {

        // Used both as the exact key for encoding and decoding and as the prefix for clearing.
        private const val AUTH_CREDENTIALS_KEY = "auth_credentials_key"
    }
}
