/*
 * Contract for a parameterless use case that migrates the event database.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface MigrateDatabaseUseCase : UseCaseResultNoParams<Unit>
