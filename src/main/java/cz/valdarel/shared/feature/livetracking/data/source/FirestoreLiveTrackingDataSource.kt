/*
 * Declares the callback-based Firestore contract for live-tracking race data: lists of splits, one
 * athlete watched for changes, and athlete search. Results and failures arrive through onSuccess
 * and onError rather than as return values, so callers must bridge them into their own flow. Only
 * the athlete observation hands back a ListenerRegistration for stopping it.
 */
package cz.valdarel.shared.feature.livetracking.data.source

import com.google.firebase.firestore.ListenerRegistration
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsAthleteFirDto
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsRaceSplitFirDto

interface FirestoreLiveTrackingDataSource {

    fun getTdsEventSplits(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        onSuccess: (List<TdsRaceSplitFirDto>) -> Unit,
        onError: (ErrorResult) -> Unit
    )

    /**
     * Named observe, so onSuccess may fire more than once as the athlete's record changes, until
     * the returned registration is removed.
     */
    fun observeTdsAthlete(
        bibNumber: Long,
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        onSuccess: (TdsAthleteFirDto?) -> Unit,
        onError: (ErrorResult) -> Unit
    ): ListenerRegistration

    fun searchTdsAthletes(
        query: String,
        byField: String,
        limit: Long = 50,
        eventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        onSuccess: (List<TdsAthleteFirDto>) -> Unit,
        onError: (ErrorResult) -> Unit
    )
}
