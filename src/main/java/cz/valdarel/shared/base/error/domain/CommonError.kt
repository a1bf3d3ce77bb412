/*
 * Sealed family of general errors. NoNetworkConnection carries only the cause and leaves the
 * message null.
 */
package cz.valdarel.shared.base.error.domain

import cz.valdarel.shared.base.ErrorResult

sealed class CommonError(message: String? = null, throwable: Throwable? = null) :
    ErrorResult(message, throwable) {

    class NoNetworkConnection(throwable: Throwable? = null) : CommonError(throwable = throwable)
}
