/*
 * Sealed live-tracking failures: three singleton objects carry neither message nor cause, while
 * three classes wrap an optional throwable forwarded to ErrorResult.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class LiveTrackingError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    object EventLiveTrackingIsMissing : LiveTrackingError()
    object FirebaseTdsEventSplitsFailed : LiveTrackingError()
    object AthleteHasNoFinishSplit : LiveTrackingError()

    /**
     * Classes, not objects, so each instance can hold its own cause, which may be omitted.
     */
    class FirebaseAthleteSearchFailed(throwable: Throwable? = null) :
        LiveTrackingError(throwable = throwable)

    class FirebaseTdsAthleteSnapshotFailed(throwable: Throwable? = null) :
        LiveTrackingError(throwable = throwable)

    class FirebaseActiveLiveTrackingFailed(throwable: Throwable? = null) :
        LiveTrackingError(throwable = throwable)
}
