/*
 * Declares one suspending step that converts stored event data from database layout 1 to layout 2.
 */
package cz.valdarel.shared.feature.event.data.source

import cz.valdarel.shared.base.Result

interface FirestoreEventConverterDataSource {
    suspend fun convertDatabase1to2(): Result<Unit>
}
