package cz.valdarel.shared.common.network

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.common.error.AuthError
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode

/** Connection failures differ per engine/platform, so they are recognised by class name. */
val networkExceptionNames = setOf(
    "UnknownHostException", "EOFException", "ConnectException", "IOException", "SocketTimeoutException",
    "SocketException", "SSLException", "HttpRequestTimeoutException", "DarwinHttpRequestException",
    "ConnectTimeoutException", "NoRouteToHostException",
)

/** The error body the server sent; a body that is no ErrorResponseBody gives one with the exception's message. */
suspend fun ResponseException.getError(): ErrorResponseBody =
    try {
        response.body()
    } catch (e: Exception) {
        ErrorResponseBody(message = message)
    }

/**
 * Runs a call and wraps its value in Success: a connection failure becomes NoNetworkConnection,
 * 401 InvalidCredentials; other 3xx/4xx/5xx answers are thrown as
 * NotModified/ClientError/ServerErrorException for the caller to map, and an unreadable body as
 * InvalidBodyException. Inline, so the block may return from its caller.
 */
suspend inline fun <T> safeApiCall(block: () -> T): Result<T> {
    return try {
        try {
            Result.Success(block())
        } catch (e: Throwable) {
            if (e::class.simpleName in networkExceptionNames) Result.Error(CommonError.NoNetworkConnection(e)) else throw e
        }
    } catch (e: ResponseException) {
        val body = e.getError()
        if (e.response.status == HttpStatusCode.Unauthorized) {
            return Result.Error(AuthError.InvalidCredentials(null))
        }
        when (e.response.status.value / 100) {
            3 -> throw NotModifiedException(e.response, body)
            4 -> throw ClientErrorException(e.response, body)
            5 -> throw ServerErrorException(e.response, body)
            else -> throw e
        }
    } catch (e: NoTransformationFoundException) {
        throw InvalidBodyException(e.message)
    }
}

/** GET with the given request settings, the body read as T (E names the error body the endpoint sends). */
@Suppress("UNUSED_TYPE_PARAMETER")
suspend inline fun <reified T, reified E> HttpClient.getBody(block: HttpRequestBuilder.() -> Unit): Result<T> =
    get(block).body<T>().resultsTo(Success)

/** Maps a result on either branch; onError also gets whatever data came with the error. */
inline fun <T, R> Result<T>.doAction(
    onSuccess: (T) -> Result<R>,
    onError: (ErrorResult, T?) -> Result<R>,
): Result<R> = when (this) {
    is Result.Success -> onSuccess(data)
    is Result.Error -> onError(error, data)
}
