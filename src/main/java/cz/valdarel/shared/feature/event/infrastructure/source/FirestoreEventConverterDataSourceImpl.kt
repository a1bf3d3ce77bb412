/*
 * Reads the events collection, converts each readable document to the newer DTO shape and writes
 * the results into events_v2 in a single batch. The Firestore fetch and commit callbacks are
 * bridged to one suspending call. The continuation is resumed once, by whichever step ends the
 * flow: a failed fetch, or the result of the commit.
 */
package cz.valdarel.shared.feature.event.infrastructure.source

import com.google.firebase.firestore.FirebaseFirestore

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.data.source.FirestoreEventConverterDataSource
import cz.valdarel.shared.model.feature.event.data.EventDto
import cz.valdarel.shared.model.feature.event.data.toEventDtoV2

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class FirestoreEventConverterDataSourceImpl(
    private val firestore: FirebaseFirestore
) : FirestoreEventConverterDataSource {
    override suspend fun convertDatabase1to2(): Result<Unit> = suspendCancellableCoroutine { continuation ->

        firestore.collection("events").get().addOnCompleteListener { task ->
            if (task.isSuccessful.not()) return@addOnCompleteListener continuation.resume(Result.Error(ErrorResult("Failed to fetch events from firebase")))

            // Documents that toObject cannot map come back as null and are dropped silently.
            val dtoList = task.result.documents
                .mapNotNull { snapshot ->
                    snapshot.toObject(EventDto::class.java)
                }

            val updatedEvents = dtoList.map { oldEvent -> oldEvent.toEventDtoV2() }

            firestore.run {
                val batch = this.batch()

                updatedEvents.forEach { eventDto ->
                    val docRef = collection("events_v2").document(eventDto.id.toString())
                    batch.set(docRef, eventDto)
                }

                // A Firestore batch commits all of its writes or none of them, so a failure leaves
                // events_v2 without any partial batch.
                batch.commit().addOnCompleteListener { commitTask ->
                    when {
                        commitTask.isSuccessful -> continuation.resume(Result.Success(Unit))

                        else -> {
                            // The message holds only the exception's cause, while the full
                            // exception is passed along as the second argument.
                            val error = ErrorResult("Failed to write events: " + commitTask.exception?.cause, commitTask.exception)
                            continuation.resume(Result.Error(error))
                        }
                    }
                }
            }
        }
    }
}
