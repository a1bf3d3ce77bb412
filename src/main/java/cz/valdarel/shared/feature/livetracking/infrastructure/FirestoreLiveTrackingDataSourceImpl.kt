/*
 * Reads live-tracking athletes and race splits from Firestore and reports outcomes through
 * onSuccess and onError callbacks rather than return values. Search and observation query the same
 * athlete collection, whose path is built from the event, race and TDS event ids, while splits
 * come from a single live-tracking document. Search and split reads are one-shot gets. Observation
 * keeps a snapshot listener open, and the caller owns the returned registration.
 */
package cz.valdarel.shared.feature.livetracking.infrastructure

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.common.error.LiveTrackingError
import cz.valdarel.shared.feature.livetracking.data.source.FirestoreLiveTrackingDataSource
import cz.valdarel.shared.model.common.data.utils.FireStorePaths
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsAthleteFirDto
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsEventDetailFirDto
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsRaceSplitFirDto

internal class FirestoreLiveTrackingDataSourceImpl(
    private val fireStore: FirebaseFirestore
) : FirestoreLiveTrackingDataSource {

    override fun searchTdsAthletes(
        query: String,
        byField: String,
        limit: Long,
        eventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        onSuccess: (List<TdsAthleteFirDto>) -> Unit,
        onError: (error: ErrorResult) -> Unit
    ) {
        // Only values that start with the trimmed, upper-cased query match, so "  nov " searches
        // for NOV and a stored "Nov" would fall outside the range. A blank query becomes an empty
        // prefix, so the range starts at the lowest string and only limit caps the results.
        val queryObject = query.trim().uppercase()
        // Prefix search: "\uf8ff" sorts after every letter (accented ones too), bounding the range
        fireStore
            .collection(
                FireStorePaths.athleteCollection(
                    edeeEventId = eventId,
                    tdsRaceId = tdsRaceId,
                    tdsEventId = tdsEventId
                )
            )
            .whereGreaterThanOrEqualTo(byField, queryObject)
            .whereLessThanOrEqualTo(byField, queryObject + "\uf8ff")
            .orderBy(byField, Query.Direction.ASCENDING)
            .limit(limit)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Documents that cannot be mapped to TdsAthleteFirDto are dropped, so the list
                    // can be shorter than the number of matches; the rest keep ascending byField
                    // order.
                    onSuccess(
                        task.result.documents.mapNotNull { document ->
                            document.toObject(TdsAthleteFirDto::class.java)
                        }
                    )
                } else {
                    // The task's exception is passed on as the failure.
                    onError(LiveTrackingError.FirebaseAthleteSearchFailed(task.exception))
                }
            }
    }

    override fun observeTdsAthlete(
        bibNumber: Long,
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        onSuccess: (TdsAthleteFirDto?) -> Unit,
        onError: (error: ErrorResult) -> Unit
    ): ListenerRegistration {
        // Updates keep arriving until the caller removes the returned registration.
        return fireStore
            .collection(
                FireStorePaths.athleteCollection(
                    edeeEventId = edeeEventId,
                    tdsRaceId = tdsRaceId,
                    tdsEventId = tdsEventId
                )
            )
            .whereEqualTo("bibNumber", bibNumber)
            .addSnapshotListener { snapshot, exception ->
                when {
                    exception != null -> {
                        onError(LiveTrackingError.FirebaseTdsAthleteSnapshotFailed(exception))
                    }

                    else -> {
                        // If several documents share the bib number, only the first one that maps
                        // is reported.
                        val item = snapshot
                            ?.documents
                            ?.mapNotNull { document ->
                                document.toObject(TdsAthleteFirDto::class.java)
                            }
                            .orEmpty()
                            .firstOrNull()
                        // onSuccess receives null when no document has the bib or none maps, so a
                        // missing athlete arrives as null rather than as an error.
                        onSuccess(item)
                    }
                }
            }
    }

    override fun getTdsEventSplits(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        onSuccess: (List<TdsRaceSplitFirDto>) -> Unit,
        onError: (error: ErrorResult) -> Unit
    ) {
        // Splits come from the live-tracking document itself, not from the athlete collection.
        fireStore
            .document(
                FireStorePaths.liveTrackingDocumentId(
                    eventId = edeeEventId,
                    tdsRaceId = tdsRaceId,
                    tdsEventId = tdsEventId
                )
            )
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // toObject gives null for a document that does not exist, and splits can be
                    // null too. Both cases end in the same FirebaseTdsEventSplitsFailed as a
                    // failed read, so callers cannot tell them apart.
                    val splits = task.result.toObject(TdsEventDetailFirDto::class.java)
                        ?.splits

                    when {
                        splits == null -> {
                            val exception = IllegalStateException("No data - invalid parsing or object not found")
                            onError(LiveTrackingError.FirebaseTdsEventSplitsFailed)
                        }

                        else -> onSuccess(splits)
                    }
                } else {
                    onError(LiveTrackingError.FirebaseTdsEventSplitsFailed)
                }
            }
    }

}
