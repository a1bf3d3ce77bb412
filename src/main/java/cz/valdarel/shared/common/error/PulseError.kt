/*
 * Sealed pulse failures with one subtype that forwards an optional cause and a null message.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class PulseError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    class NoActiveStreamsFound(throwable: Throwable? = null) : PulseError(throwable = throwable)
}
