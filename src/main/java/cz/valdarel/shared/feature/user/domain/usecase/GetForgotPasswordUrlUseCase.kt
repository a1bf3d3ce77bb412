/*
 * Use case contract that takes no input and returns the lost-password web address or an error.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface GetForgotPasswordUrlUseCase : UseCaseResultNoParams<String>
