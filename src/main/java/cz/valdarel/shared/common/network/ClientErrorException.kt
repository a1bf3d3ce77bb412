/*
 * Client-error subtype of ErrorException that adds no behaviour. Status defaults to the response's
 * own status.
 */
package cz.valdarel.shared.common.network

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class ClientErrorException(
  response: HttpResponse,
  errorBody: ErrorResponseBody?,
  status: HttpStatusCode = response.status
) : ErrorException(response, errorBody, status)
