/*
 * Reads partners and events from a Firestore instance and delivers each result through callbacks
 * rather than return values. Every method issues one asynchronous get, waits in a completion
 * listener, converts the snapshot into DTOs, and then calls exactly one of onSuccess or onError.
 * Failures are wrapped in PartnerError or EventError subtypes that carry the task's exception. Two
 * event reads use only the local cache. The other reads use Firestore's default source, which
 * prefers the server.
 */
package cz.valdarel.shared.feature.event.infrastructure.source

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.common.error.PartnerError
import cz.valdarel.shared.feature.event.data.source.FirestoreEventDataSource
import cz.valdarel.shared.model.common.data.utils.FireStorePaths
import cz.valdarel.shared.model.feature.event.data.EventDtoV2
import cz.valdarel.shared.model.feature.event.data.VirtualPartnerDto

/**
 * Holds no state besides the injected Firestore handle, so calls may overlap and each one
 * completes independently.
 */
class FirestoreEventDataSourceImpl(
    private val firestore: FirebaseFirestore
) : FirestoreEventDataSource {

    override fun getAllVirtualPartners(
        onSuccess: (List<VirtualPartnerDto>) -> Unit,
        onError: (ErrorResult) -> Unit
    ) {
        firestore.collection("partners")
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // mapNotNull drops any document that toObject turns into null, so the list can
                    // be shorter than the query result. An empty collection still reaches
                    // onSuccess as an empty list.
                    val result = task.result.documents.mapNotNull { document ->
                        val partner: VirtualPartnerDto? = document.toObject(VirtualPartnerDto::class.java)
                        partner
                    }
                    onSuccess(result)
                } else {
                    // The task's exception is passed on as the failure.
                    onError(PartnerError.PartnersNotFound(task.exception))
                }
            }
    }

    override fun getVirtualPartner(
        id: Long,
        onSuccess: (VirtualPartnerDto) -> Unit,
        onError: (ErrorResult) -> Unit
    ) {
        // The document path comes from FireStorePaths, so the id must match how partners are keyed
        // there.
        firestore.document(FireStorePaths.partner(id))
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val data = task.result.toObject(VirtualPartnerDto::class.java)
                    // A missing document still completes successfully, with toObject returning
                    // null. This check turns that case into PartnerNotFound instead of passing
                    // null on.
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        onError(PartnerError.PartnerNotFound(IllegalStateException("No data - invalid parsing or object not found")))
                    }
                } else {
                    onError(PartnerError.PartnerNotFound(task.exception))
                }
            }
    }

    override fun getEvent(
        id: Long,
        onSuccess: (EventDtoV2) -> Unit,
        onError: (ErrorResult) -> Unit
    ) {
        // Source.CACHE never contacts the server, so an event absent from the local cache ends in
        // onError rather than triggering a fetch.
        firestore.document(FireStorePaths.event(id))
            .get(Source.CACHE)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val data = task.result.toObject(EventDtoV2::class.java)
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        onError(EventError.EventNotFound(IllegalStateException("No data - invalid parsing or object not found")))
                    }
                } else {
                    onError(EventError.EventNotFound(task.exception))
                }
            }
    }

    override fun getCachedEvents(
        onSuccess: (List<EventDtoV2>) -> Unit,
        onError: (ErrorResult) -> Unit
    ) {
        // Cache-only read, so it returns just the events already synced to this device. It can be
        // empty before any server query has run.
        firestore.collection("events_v2")
            .get(Source.CACHE)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result.documents.mapNotNull { document ->
                        val event: EventDtoV2? = document.toObject(EventDtoV2::class.java)
                        event
                    }
                    onSuccess(result)
                } else {
                    onError(EventError.EventsNotFound(task.exception))
                }
            }
    }

    override fun getAllEvents(
        onSuccess: (List<EventDtoV2>, Boolean) -> Unit,
        onError: (ErrorResult) -> Unit
    ) {
        firestore.collection("events_v2")
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result.documents.mapNotNull { document ->
                        val event: EventDtoV2? = document.toObject(EventDtoV2::class.java)
                        event
                    }
                    // True when the query snapshot did not come from the local cache
                    val hasServerData = !task.result.metadata.isFromCache
                    onSuccess(result, hasServerData)
                } else {
                    onError(EventError.EventsNotFound(task.exception))
                }
            }
    }
}
