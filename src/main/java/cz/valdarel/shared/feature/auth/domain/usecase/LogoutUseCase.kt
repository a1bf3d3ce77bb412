/*
 * Contract for a parameterless use case that logs the user out.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface LogoutUseCase : UseCaseResultNoParams<Unit>
