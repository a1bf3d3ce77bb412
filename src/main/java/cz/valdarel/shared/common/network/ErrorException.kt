package cz.valdarel.shared.common.network

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

abstract class ErrorException(
  val response: HttpResponse,
  val errorBody: ErrorResponseBody?,
  val status: HttpStatusCode = response.status
) : Exception(errorBody.toString()) {
  override fun toString(): String {
    // The label names the subclass; the body lines are indented with " - ".
    return "${this::class.simpleName}(${status.value}) @ ${response.request.url}\n" +
      errorBody.toString().prependIndent(" - ")
  }
}
