/*
 * Fetches the best athletes for a race event and split from a remote results service through a
 * Ktor HttpClient and returns them wrapped in a Result. The one method builds a relative path,
 * decodes the response body into a wrapper and returns only its items. Failures pass outward
 * through three nested try blocks. Network exceptions become a no-connection error. Response
 * exceptions are sorted by status class into typed exceptions, and client or server errors end as
 * a results-specific error.
 */
package cz.valdarel.shared.feature.results.infrastructure.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.base.util.helpers.Error
import cz.valdarel.shared.base.util.helpers.ResultType
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.error.TdsResultsError
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.InvalidBodyException
import cz.valdarel.shared.common.network.NotModifiedException
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.getError
import cz.valdarel.shared.feature.results.data.source.TdsResultsRemoteSource
import cz.valdarel.shared.model.feature.livetracking.data.tds.api.TdsAthleteApiDto
import cz.valdarel.shared.model.feature.livetracking.data.tds.api.TdsBestAthletesWrapper
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode

class TdsResultsRemoteSourceImpl(
    private val httpClient: HttpClient,
) : TdsResultsRemoteSource {

    override suspend fun getBestAthletes(
        tdsRaceId: Long,
        tdsEventId: Long,
        sex: String?,
        country: String?,
        splitId: Long
    ): Result<List<TdsAthleteApiDto>> {
        // The country segment appears only when a country is given. For example, race 5, event 7,
        // sex M, split 3 gives "5/results/7/s/M/3/1/10", and adding country CZE gives
        // "5/results/7/s/M/c/CZE/3/1/10".
        val url = "$tdsRaceId/results/$tdsEventId/s/$sex/" +
                (country?.let { "c/$country/" }.orEmpty()) +
                "$splitId/1/10"
        return try {
            try {
                try {
                    val response = httpClient.get(url)
                    val type: ResultType = Success
                    val wrapperResult: Result<TdsBestAthletesWrapper> = when (type) {
                        // Decoding the body can throw NoTransformationFoundException, which the
                        // outermost inner catch turns into InvalidBodyException.
                        Success -> Result.Success(response.body<TdsBestAthletesWrapper>())
                        is Error -> Result.Error(type.error, null)
                    }
                    // Callers receive the items list only, and on error any items carried in the
                    // wrapper are kept as partial data.
                    when (wrapperResult) {
                        is Result.Success -> Result.Success(wrapperResult.data.items)
                        is Result.Error -> Result.Error(wrapperResult.error, wrapperResult.data?.items)
                    }
                } catch (e: Throwable) {
                    // Matched by class name to cover platform-specific network exceptions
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
                        "NoRouteToHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                        else -> throw e
                    }
                }
            } catch (e: ResponseException) {
                // The error body is read before branching so that every typed exception can carry
                // it.
                val body = e.getError()
                val statusClass = e.response.status.value / 100
                // A 401 is checked before the status class so that it returns an auth error
                // instead of becoming a ClientErrorException.
                if (e.response.status == HttpStatusCode.Unauthorized) {
                    return Result.Error(AuthError.InvalidCredentials(null))
                }
                // For example, a 404 gives 404 / 100 = 4, so a ClientErrorException is thrown and
                // the outer catch turns it into CannotFindBestAthletes. A 3xx status throws
                // NotModifiedException, which no catch here handles, so it reaches the caller.
                when (statusClass) {
                    3 -> throw NotModifiedException(e.response, body)
                    4 -> throw ClientErrorException(e.response, body)
                    5 -> throw ServerErrorException(e.response, body)
                    else -> throw e
                }
            } catch (e: NoTransformationFoundException) {
                // InvalidBodyException is not caught in this method and propagates to the caller.
                throw InvalidBodyException(e.message)
            }
        } catch (e: ClientErrorException) {
            // Client and server failures map to the same results error, so callers cannot tell
            // them apart.
            Result.Error(TdsResultsError.CannotFindBestAthletes)
        } catch (e: ServerErrorException) {
            Result.Error(TdsResultsError.CannotFindBestAthletes)
        }
    }

}
