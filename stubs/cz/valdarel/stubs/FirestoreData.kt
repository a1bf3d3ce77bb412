// Loader for the Firestore stand-in (stubs/com/google/firebase/firestore): replaces the store's documents with those of
// a JSON file (path -> document), written through the store's own batch().set(..).commit(); relative date-times
// ("now-2h", RelativeTimes) are resolved as it loads.
package cz.valdarel.stubs

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File

object FirestoreData {
    val defaultFile = File(System.getProperty("valdarel.stubs.dir", "stubs"), "data/firestore.json")

    fun load(firestore: FirebaseFirestore = FirebaseFirestore.getInstance(), file: File = defaultFile) {
        @Suppress("UNCHECKED_CAST")
        val documents = RelativeTimes.resolve(jacksonObjectMapper().readValue<Map<String, Map<String, Any?>>>(file)) as Map<String, Map<String, Any?>>
        firestore.clear()
        val batch = firestore.batch()
        documents.forEach { (path, data) -> batch.set(firestore.document(path), data) }
        batch.commit()
    }
}
