/*
 * Runs the event database migration by delegating to EventDatabaseRepository and passes its Unit
 * result or error through unchanged.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.domain.repository.EventDatabaseRepository

class MigrateDatabaseUseCaseImpl(
    private val eventDatabaseRepository: EventDatabaseRepository,
) : MigrateDatabaseUseCase {

    override suspend operator fun invoke(): Result<Unit> = eventDatabaseRepository.migrateDatabase()
}
