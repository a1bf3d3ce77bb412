/*
 * Contract for a parameterless use case that signs in anonymously, returning Unit.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface AnonymousLoginUseCase : UseCaseResultNoParams<Unit>
