/*
 * Sealed track-event failures: two singleton objects carry nothing, one class takes an optional
 * cause, and another requires a non-null cause.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class TrackEventError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    object NoActiveTrackEvent : TrackEventError()
    object TrackEventHasNoTrackPoints : TrackEventError()
    class TrackEventNotFound(throwable: Throwable? = null) : TrackEventError(throwable = throwable)
    class GettingActiveTrackEventFailed(throwable: Throwable) : TrackEventError(throwable = throwable)
}
