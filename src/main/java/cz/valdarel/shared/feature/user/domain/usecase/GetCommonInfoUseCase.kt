/*
 * Use case contract that takes no input and returns the common info as a Result.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.feature.user.domain.model.CommonInfo

interface GetCommonInfoUseCase : UseCaseResultNoParams<CommonInfo>
