/*
 * Use case contract that takes no input and returns the user profile as a Result.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.feature.user.domain.model.User

interface GetUserProfileUseCase : UseCaseResultNoParams<User>
