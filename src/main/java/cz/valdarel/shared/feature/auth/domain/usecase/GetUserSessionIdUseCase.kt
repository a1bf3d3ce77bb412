/*
 * Contract for a use case yielding the user session id, which may be null.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface GetUserSessionIdUseCase : UseCaseResultNoParams<String?>
