/*
 * ErrorException subtype whose status defaults to the response's own status unless one is passed.
 */
package cz.valdarel.shared.common.network

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class NotModifiedException(
    response: HttpResponse,
    errorBody: ErrorResponseBody?,
    status: HttpStatusCode = response.status
) : ErrorException(response, errorBody, status)
