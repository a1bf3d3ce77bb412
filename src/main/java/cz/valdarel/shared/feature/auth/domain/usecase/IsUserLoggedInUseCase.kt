/*
 * Contract for a parameterless use case reporting whether a user is logged in.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface IsUserLoggedInUseCase : UseCaseResultNoParams<Boolean>
