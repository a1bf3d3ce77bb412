/*
 * Sealed family of backend errors. NotAuthorized carries only the cause and leaves the message
 * null.
 */
package cz.valdarel.shared.base.error.domain

import cz.valdarel.shared.base.ErrorResult

sealed class BackendError(message: String? = null, throwable: Throwable? = null) :
    ErrorResult(message, throwable) {

    class NotAuthorized(throwable: Throwable? = null) : BackendError(throwable = throwable)
}
