/*
 * Use case contract that takes no input and returns the edit-profile web address or an error.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface GetEditProfileUrlUseCase : UseCaseResultNoParams<String>
