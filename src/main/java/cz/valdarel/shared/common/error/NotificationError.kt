/*
 * Sealed notification failures with a single subtype, which forwards an optional cause to
 * ErrorResult and no message.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class NotificationError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    class NotificationsNotFound(throwable: Throwable? = null) : NotificationError(throwable = throwable)
}
