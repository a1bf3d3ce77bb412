/*
 * Fetches the user profile over HTTP and turns the usual failures into a Result instead of an
 * exception. Three nested try blocks work from the inside out. The innermost maps transport
 * failures to a missing connection. The middle one maps HTTP error responses to typed exceptions
 * by status class and wraps body-decoding failures. The outermost turns those typed exceptions
 * into AuthError results.
 */
package cz.valdarel.shared.feature.user.infrastructure.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.error.domain.CommonError
import cz.valdarel.shared.base.util.helpers.Error
import cz.valdarel.shared.base.util.helpers.ResultType
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.ErrorResponseBody
import cz.valdarel.shared.common.network.InvalidBodyException
import cz.valdarel.shared.common.network.NotModifiedException
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.getError
import cz.valdarel.shared.feature.user.data.source.UserRemoteSource
import cz.valdarel.shared.feature.user.infrastructure.model.UserDto

import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

import kotlin.NoWhenBranchMatchedException

internal class UserRemoteSourceImpl(
  private val httpClient: HttpClient
): UserRemoteSource {

  override suspend fun getUserProfile(): Result<UserDto> {
    return try {
      try {
        try {
          val result = httpClient.request("users/profile") {
            method = HttpMethod.Get
          }
          // Decoding happens in body<UserDto>(); its NoTransformationFoundException is not in the
          // name list below, so the inner catch rethrows it to the middle handler.
          // ResponseException passes through the same way.
          val type: ResultType = Success
          when (type) {
            Success -> Result.Success(result.body<UserDto>())
            is Error -> Result.Error(type.error, null)
            else -> throw NoWhenBranchMatchedException()
          }
        } catch (e: Throwable) {
          // Failures of the transport layer on any platform count as a missing connection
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
        // The error body is parsed once, before branching, so that every typed exception carries
        // it.
        val body: ErrorResponseBody = e.getError()
        // Integer division gives the status class; for example 404 / 100 = 4 and 503 / 100 = 5.
        val statusClass = e.response.status.value / 100
        // A 401 is checked first, so it returns directly instead of going through
        // ClientErrorException.
        if (e.response.status == HttpStatusCode.Unauthorized) {
          return Result.Error(AuthError.InvalidCredentials(null))
        }
        // Any other class, such as 1xx or 2xx, rethrows the original exception past all outer
        // catches.
        when (statusClass) {
          3 -> throw NotModifiedException(e.response, body)
          4 -> throw ClientErrorException(e.response, body)
          5 -> throw ServerErrorException(e.response, body)
          else -> throw e
        }
      } catch (e: NoTransformationFoundException) {
        // The outer catches turn InvalidBodyException into a result.
        throw InvalidBodyException(e.message)
      }
    } catch (e: ClientErrorException) {
      // Every 4xx other than 401, for example 403 or 404, also ends as invalid credentials.
      Result.Error(AuthError.InvalidCredentials())
    } catch (e: ServerErrorException) {
      Result.Error(AuthError.SomethingWentWrong(e.message))
    } catch (e: NotModifiedException) {
      Result.Error(AuthError.SomethingWentWrong(e.message))
    } catch (e: InvalidBodyException) {
      Result.Error(AuthError.SomethingWentWrong(e.message))
    }
  }

}
