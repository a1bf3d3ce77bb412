/*
 * Supplies the app version by wrapping ConfigRepository.getAppVersion in Result.Success, so this
 * implementation never returns a failure Result.
 */
package cz.valdarel.shared.feature.config.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository

class GetAppVersionUseCaseImpl(
    private val repository: ConfigRepository,
) : GetAppVersionUseCase {
    override suspend fun invoke(): Result<String> {
        return Result.Success(repository.getAppVersion())
    }
}
