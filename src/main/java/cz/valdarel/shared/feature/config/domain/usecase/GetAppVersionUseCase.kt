/*
 * Use-case contract that returns the app version as a Result and takes no parameters.
 */
package cz.valdarel.shared.feature.config.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface GetAppVersionUseCase : UseCaseResultNoParams<String>
