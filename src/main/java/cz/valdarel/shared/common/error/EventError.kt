/*
 * Sealed event failures: the objects are shared singletons carrying no cause, while the class
 * subtypes each wrap an optional throwable for ErrorResult.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class EventError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    object NoSubEvents : EventError()
    object NoActiveLiveTrackingEventFound : EventError()
    class EventNotFound(throwable: Throwable? = null) : EventError(throwable = throwable)
    class EventsNotFound(throwable: Throwable? = null) : EventError(throwable = throwable)
}
