/*
 * Use case contract that takes an Int runner number and returns a web address or an error.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult

interface GetStartingNumberUrlUseCase : UseCaseResult<Int, String>
