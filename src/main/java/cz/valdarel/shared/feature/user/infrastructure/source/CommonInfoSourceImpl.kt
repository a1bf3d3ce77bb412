/*
 * Fetches common info over HTTP and always turns the outcome into a Result or rethrows. Any
 * failure first goes through a class-name check for connectivity problems. Exceptions not matched
 * there are rethrown into sibling handlers, which sort HTTP response errors by status class. The
 * outer handlers then map the wrapped 3xx, 4xx and 5xx exceptions to a single domain error.
 */
package cz.valdarel.shared.feature.user.infrastructure.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.base.util.helpers.Error
import cz.valdarel.shared.base.util.helpers.ResultType
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.error.CommonInfoError
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.InvalidBodyException
import cz.valdarel.shared.common.network.NotModifiedException
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.getError
import cz.valdarel.shared.feature.user.data.source.CommonInfoSource
import cz.valdarel.shared.feature.user.infrastructure.model.CommonInfoDto
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

class CommonInfoSourceImpl(
    private val httpClient: HttpClient,
) : CommonInfoSource {
    override suspend fun getCommonInfo(): Result<CommonInfoDto> {
        return try {
            try {
                // Any Accept-Language already on the request is removed before "cs" is appended,
                // so the request carries one value rather than two.
                val response = httpClient.get("commons/info") {
                    headers {
                        if (contains(HttpHeaders.AcceptLanguage)) {
                            remove(HttpHeaders.AcceptLanguage)
                        }
                        append(HttpHeaders.AcceptLanguage, "cs")
                    }
                }
                val type: ResultType = Success
                when (type) {
                    Success -> {
                        // The response body is deserialized here, so a body that cannot be
                        // converted fails inside this try and goes to the handlers below.
                        val dto = response.body<CommonInfoDto>()
                        Result.Success(dto)
                    }
                    is Error -> Result.Error(type.error, null)
                }
            } catch (e: Throwable) {
                // A rethrow from this when is caught by the sibling catch clauses of this same
                // try, which gives a second pass to exceptions that are not network errors.
                // Anything those clauses do not match, such as a cancellation, leaves the function
                // unchanged.
                try {
                    // Connectivity failures are matched by class name so platform-specific types are covered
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
                        "NoRouteToHostException",
                        -> Result.Error(CommonError.NoNetworkConnection(e))
                        else -> throw e
                    }
                } catch (e: ResponseException) {
                    val body = e.getError()
                    // Integer division gives the status class, for example 503 / 100 = 5 and 304 /
                    // 100 = 3.
                    val statusGroup = e.response.status.value / 100
                    // This check runs before grouping because 401 would otherwise fall into group
                    // 4. It returns directly, so the outer catches never see it.
                    if (e.response.status == HttpStatusCode.Unauthorized) {
                        return Result.Error(AuthError.InvalidCredentials(null))
                    }
                    when (statusGroup) {
                        // These wrapped exceptions escape the inner try and are caught by the
                        // outer catch clauses.
                        3 -> throw NotModifiedException(e.response, body)
                        4 -> throw ClientErrorException(e.response, body)
                        5 -> throw ServerErrorException(e.response, body)
                        else -> throw e
                    }
                } catch (e: NoTransformationFoundException) {
                    // A body that could not be converted is rethrown as InvalidBodyException,
                    // carrying only the original message.
                    throw InvalidBodyException(e.message)
                }
            }
        } catch (e: ClientErrorException) {
            // All three outer handlers produce the same domain error and keep the wrapped
            // exception inside it.
            Result.Error(CommonInfoError.CannotGetCommonInfo(e))
        } catch (e: ServerErrorException) {
            Result.Error(CommonInfoError.CannotGetCommonInfo(e))
        } catch (e: NotModifiedException) {
            Result.Error(CommonInfoError.CannotGetCommonInfo(e))
        }
    }
}
