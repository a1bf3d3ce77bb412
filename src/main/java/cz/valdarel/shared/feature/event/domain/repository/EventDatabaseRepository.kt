/*
 * Declares a suspending database migration whose outcome is a Result carrying no data.
 */
package cz.valdarel.shared.feature.event.domain.repository

import cz.valdarel.shared.base.Result

interface EventDatabaseRepository {
    suspend fun migrateDatabase(): Result<Unit>
}
