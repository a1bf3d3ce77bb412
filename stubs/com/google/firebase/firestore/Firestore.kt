// Stand-in for the Firestore client (firebase-firestore is not served): an in-memory document store with only the
// members this project calls. Queries are computed over the stored documents and answered with play-services Tasks;
// documents map to classes through Jackson. Data comes in through batch().set(..).commit() (see cz.valdarel.stubs).
package com.google.firebase.firestore

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

enum class Source { DEFAULT, SERVER, CACHE }

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { UNAVAILABLE }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SnapshotMetadata(val isFromCache: Boolean)

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?, val metadata: SnapshotMetadata) {
    fun exists() = data != null
    fun getData() = data
    fun <T> toObject(valueType: Class<T>): T? = data?.let { mapper.convertValue(it, valueType) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>, val metadata: SnapshotMetadata)

class FirebaseFirestore private constructor() {
    private val docs = sortedMapOf<String, Map<String, Any?>>()
    private val cached = mutableSetOf<String>()
    private val listeners = mutableListOf<Pair<Query, EventListener<QuerySnapshot>>>()

    fun collection(path: String) = CollectionReference(this, path.trim('/'))
    /**
     * Any path is accepted here, while the library throws IllegalArgumentException when a document
     * path has an odd number of segments.
     */
    fun document(path: String) = DocumentReference(this, path.trim('/'))
    fun batch() = WriteBatch(this)

    internal fun clear() = synchronized(this) { docs.clear(); cached.clear() }

    internal fun write(writes: List<Pair<String, Map<String, Any?>>>) {
        val fired = synchronized(this) {
            writes.forEach { (path, data) -> docs[path] = data; cached += path }
            listeners.filter { (query) -> writes.any { it.first.substringBeforeLast('/') == query.path } }
        }
        fired.forEach { (query, listener) -> listener.onEvent(query.run(Source.DEFAULT), null) }
    }

    internal fun read(path: String, source: Source): DocumentSnapshot? = synchronized(this) {
        if (source == Source.CACHE && path !in cached) return null
        cached += path
        DocumentSnapshot(path.substringAfterLast('/'), docs[path], SnapshotMetadata(source == Source.CACHE))
    }

    internal fun list(collection: String, source: Source) = synchronized(this) {
        docs.filterKeys { it.substringBeforeLast('/') == collection && (source != Source.CACHE || it in cached) }
            .onEach { cached += it.key }
            .map { (path, data) -> DocumentSnapshot(path.substringAfterLast('/'), data, SnapshotMetadata(source == Source.CACHE)) }
    }

    /**
     * The listener runs synchronously: once on the registering thread and again on the writing
     * thread for each later write to the collection. The Android library delivers snapshot events
     * asynchronously, on the main thread by default.
     */
    internal fun listen(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = query to listener
        synchronized(this) { listeners += entry }
        listener.onEvent(query.run(Source.DEFAULT), null)
        return ListenerRegistration { synchronized(this) { listeners -= entry } }
    }

    companion object {
        private val default by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = default
    }
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val order: Pair<String, Direction>? = null,
    private val max: Long = Long.MAX_VALUE,
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun where(test: (Map<String, Any?>) -> Boolean) = Query(db, path, filters + test, order, max)

    fun whereEqualTo(field: String, value: Any?) = where { it.containsKey(field) && compare(it[field], value) == 0 }
    fun whereGreaterThanOrEqualTo(field: String, value: Any) = where { (compare(it[field], value) ?: -1) >= 0 }
    fun whereLessThanOrEqualTo(field: String, value: Any) = where { (compare(it[field], value) ?: 1) <= 0 }
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) = Query(db, path, filters, field to direction, max)
    fun limit(limit: Long) = Query(db, path, filters, order, limit)

    fun get(): Task<QuerySnapshot> = get(Source.DEFAULT)
    /**
     * Source.SERVER is handled like DEFAULT, and the Task is already complete when it is returned.
     * The library reads asynchronously and fails a SERVER read when the backend cannot be reached.
     */
    fun get(source: Source): Task<QuerySnapshot> = Tasks.forResult(run(source))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = db.listen(this, listener)

    internal fun run(source: Source): QuerySnapshot {
        var found = db.list(path, source).filter { doc -> filters.all { it(doc.getData()!!) } }
        // The filter below drops documents whose field holds null. The library drops only
        // documents that lack the field, and it sorts null values first.
        order?.let { (field, direction) ->
            found = found.filter { it.getData()!![field] != null }
                .sortedWith { a, b -> compare(a.getData()!![field], b.getData()!![field]) ?: 0 }
            if (direction == Direction.DESCENDING) found = found.reversed()
        }
        return QuerySnapshot(found.take(max.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()), SnapshotMetadata(source == Source.CACHE))
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(id: String) = DocumentReference(db, "$path/$id")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    val id get() = path.substringAfterLast('/')

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)
    fun get(source: Source): Task<DocumentSnapshot> = db.read(path, source)?.let { Tasks.forResult(it) }
        ?: Tasks.forException(FirebaseFirestoreException("Failed to get document from cache", FirebaseFirestoreException.Code.UNAVAILABLE))
}

class WriteBatch internal constructor(private val db: FirebaseFirestore) {
    private val writes = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = apply {
        @Suppress("UNCHECKED_CAST")
        writes += documentRef.path to mapper.convertValue(data, Map::class.java) as Map<String, Any?>
    }

    fun commit(): Task<Void> {
        // The writes reach the store and its listeners before commit returns, and the Task is
        // already complete. The library's Task completes only after the server acknowledges the
        // batch.
        db.write(writes.toList())
        return Tasks.forResult(null)
    }
}

private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/** Firestore's order within one type: numbers by value, strings by code units, booleans false first; else none. */
private fun compare(a: Any?, b: Any?): Int? = when {
    a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
    a is String && b is String -> a.compareTo(b)
    a is Boolean && b is Boolean -> a.compareTo(b)
    a == null && b == null -> 0
    else -> null
}
