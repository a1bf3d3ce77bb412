/*
 * Fetches a track event over HTTP by link and keeps each parsed event in an in-memory map keyed by
 * the link with a fixed prefix removed, so a repeated link is served without a request. The
 * request sits in nested try blocks. Connection failures, recognised by exception class name,
 * become a no-network error. HTTP error responses become status-group exceptions that the outer
 * handlers turn into a not-found error. A 401 becomes invalid credentials.
 */
package cz.valdarel.shared.feature.livetracking.infrastructure.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.base.util.helpers.Error as ErrorType
import cz.valdarel.shared.base.util.helpers.ResultType
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.error.TrackEventError
import cz.valdarel.shared.common.logger.CrashLogger
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.InvalidBodyException
import cz.valdarel.shared.common.network.NoInternetException
import cz.valdarel.shared.common.network.NotModifiedException
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.getError
import cz.valdarel.shared.feature.livetracking.data.source.LiveTrackingRemoteSource
import cz.valdarel.shared.model.feature.livetracking.data.valdarel.TrackEventDto

import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

import java.nio.channels.UnresolvedAddressException

class LiveTrackingRemoteSourceImpl(
    private val httpClient: HttpClient,
    private val crashLogger: CrashLogger
) : LiveTrackingRemoteSource {

    /**
     * Plain mutable map with no synchronisation. It is filled only after a non-null body, and
     * nothing here removes entries.
     */
    private val trackEvents: MutableMap<String, TrackEventDto> = mutableMapOf()

    override suspend fun getTrackEvent(kml: String): Result<TrackEventDto> {
        // Declared outside the try so the unresolved-address handler can include the link in its
        // log. It is still null if the failure comes before assignment.
        var kmlLink: String? = null
        try {
            // Only an exact leading match is removed, and other links pass unchanged. The result
            // is both the cache key and the request target.
            kmlLink = kml.removePrefix("https://admin.registration.example/")
            // On a cache hit, the stored DTO is wrapped as a success and returned before any
            // network call.
            trackEvents[kmlLink]
                ?.resultsTo(Success)
                ?.apply { return this }

            try {
                try {
                    try {
                        val httpResponse = httpClient.request(kmlLink) {
                            method = HttpMethod.Get
                        }

                        val type: ResultType = Success
                        val response: Result<TrackEventDto> = when (type) {
                            // Deserialising the body can throw NoTransformationFoundException,
                            // which the outer catch rethrows as InvalidBodyException.
                            Success -> Result.Success(httpResponse.body<TrackEventDto>())
                            is ErrorType -> Result.Error(type.error, null)
                        }

                        // A null event leaves the cache untouched, so the next call requests
                        // again.
                        val event = response.getOrNull()
                        if (event != null) {
                            trackEvents[kmlLink] = event
                        }

                        return response
                    } catch (e: RuntimeException) {
                        throw e
                    }
                } catch (e: Throwable) {
                    // Connection failures differ per engine/platform, so they are recognised by class name
                    when (e::class.simpleName) {
                        "UnknownHostException",
                        "EOFException",
                        "ConnectException",
                        "IOException",
                        "SocketTimeoutException",
                        "SocketException",
                        "SSLException",
                        "HttpRequestTimeoutException",
                        "DarwinHttpRequestException",
                        "ConnectTimeoutException",
                        "NoRouteToHostException" -> return Result.Error(CommonError.NoNetworkConnection(e))
                        else -> throw e
                    }
                }
            } catch (e: ResponseException) {
                val body = e.getError()
                // Integer division groups codes, so 404 gives 4 and 503 gives 5.
                val statusGroup = e.response.status.value / 100
                // Checked before grouping, so 401 yields an auth error instead of a client-error
                // exception.
                if (e.response.status == HttpStatusCode.Unauthorized) {
                    return Result.Error(AuthError.InvalidCredentials(null))
                }
                when (statusGroup) {
                    // NotModifiedException is not caught by the outer handlers, so a 3xx
                    // propagates to the caller. InvalidBodyException below propagates the same
                    // way.
                    3 -> throw NotModifiedException(e.response, body)
                    4 -> throw ClientErrorException(e.response, body)
                    5 -> throw ServerErrorException(e.response, body)
                    else -> throw e
                }
            } catch (e: NoTransformationFoundException) {
                throw InvalidBodyException(e.message)
            }
        } catch (e: ServerErrorException) {
            // Both server and client errors are reported as a missing track event.
            return Result.Error(TrackEventError.TrackEventNotFound(e))
        } catch (e: ClientErrorException) {
            return Result.Error(TrackEventError.TrackEventNotFound(e))
        } catch (e: UnresolvedAddressException) {
            // Only this failure is sent to the crash logger before the no-network result is
            // returned.
            crashLogger.recordException(NoInternetException("Unresolved address '$kmlLink'.", e))
            return Result.Error(CommonError.NoNetworkConnection(e))
        }
    }
}
