/*
 * Implements migrateDatabase by delegating entirely to
 * FirestoreEventConverterDataSource.convertDatabase1to2. It returns that Result as is and does no
 * extra work here.
 */
package cz.valdarel.shared.feature.event.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.data.source.FirestoreEventConverterDataSource
import cz.valdarel.shared.feature.event.domain.repository.EventDatabaseRepository

class EventDatabaseRepositoryImpl(
    private val eventConverterDataSource: FirestoreEventConverterDataSource
) : EventDatabaseRepository {
    override suspend fun migrateDatabase(): Result<Unit> = eventConverterDataSource.convertDatabase1to2()
}
