/*
 * Authentication failures as a sealed hierarchy; each subtype forwards only a cause or only a
 * message to ErrorResult, leaving the other null.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class AuthError(message: String? = null, throwable: Throwable? = null) :
    ErrorResult(message, throwable) {

    class Unauthorized(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class InvalidCredentials(message: String? = null) : AuthError(message = message)
    class InvalidEmail(message: String? = null) : AuthError(message = message)
    class SomethingWentWrong(message: String? = null) : AuthError(message = message)
}
