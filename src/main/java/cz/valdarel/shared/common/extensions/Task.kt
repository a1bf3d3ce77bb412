/*
 * Adapts Firestore task and query callbacks into typed success and error lambdas, converting each
 * document with toObject on the reified class. One-shot reads attach completion listeners.
 * observeQuery attaches a snapshot listener and returns its registration, which the caller must
 * remove to stop updates.
 */
package cz.valdarel.shared.common.extensions

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

/**
 * A document that converts to null, such as a missing one, goes to onError as an
 * IllegalStateException rather than to onSuccess.
 */
inline fun <reified T> Task<DocumentSnapshot>.onDocumentComplete(
  crossinline onSuccess: (T) -> Unit,
  crossinline onError: (Throwable?) -> Unit
) {
  this.addOnCompleteListener {
    if (it.isSuccessful) {
      val data = it.result.toObject(T::class.java)
      if (data != null) onSuccess(data)
      else {
        onError(IllegalStateException("No data - invalid parsing or object not found"))
      }
    } else {
      // Passes the task exception itself to onError.
      onError(it.exception)
    }
  }
}

inline fun <reified T> Task<QuerySnapshot>.onQueryCompleted(
  crossinline onSuccess: (List<T>) -> Unit,
  crossinline onError: (Throwable?) -> Unit
) {
  this.addOnCompleteListener {
    if (it.isSuccessful) {
      // Documents that convert to null are silently dropped, so the list can be shorter than the
      // result, or empty.
      onSuccess(it.result.documents.mapNotNull { it.toObject(T::class.java) })
    } else {
      onError(it.exception)
    }
  }
}

inline fun <reified T> Query.observeQuery(
  crossinline onSuccess: (List<T>) -> Unit,
  crossinline onError: (Throwable) -> Unit
): ListenerRegistration {
  return this.addSnapshotListener { snapshot, error ->
    if (error != null) {
      onError(error)
    } else {
      // A null snapshot without an error yields an empty list; the listener keeps firing until
      // the returned registration is removed.
      onSuccess(snapshot?.documents?.mapNotNull { it.toObject(T::class.java) } ?: emptyList())
    }
  }
}
