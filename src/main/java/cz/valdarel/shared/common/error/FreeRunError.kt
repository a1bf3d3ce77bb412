/*
 * Sealed free-run failures; both class subtypes wrap an optional cause passed to ErrorResult and
 * leave the message null.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class FreeRunError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    class FreeRunTrackNotFound(throwable: Throwable? = null) : FreeRunError(throwable = throwable)
    class FreeRunCoachNotFound(throwable: Throwable? = null) : FreeRunError(throwable = throwable)
}
