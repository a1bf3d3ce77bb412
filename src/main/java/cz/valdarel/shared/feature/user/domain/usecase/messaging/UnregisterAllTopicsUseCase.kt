/*
 * Declares a parameterless use case that yields a Unit result.
 */
package cz.valdarel.shared.feature.user.domain.usecase.messaging

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface UnregisterAllTopicsUseCase : UseCaseResultNoParams<Unit>
