/*
 * Finds the lost-password address among the web view addresses held in the common info that the
 * repository loads.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.CommonInfoError
import cz.valdarel.shared.feature.user.domain.model.WebViewUrlType
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

class GetForgotPasswordUrlUseCaseImpl(
    private val repo: CommonRepository,
) : GetForgotPasswordUrlUseCase {

    /**
     * A repository error passes through with the same error. Otherwise the first entry whose id is
     * LOST_PASSWORD gives the address unchanged. When no entry has that id, for example an empty
     * list, the result is a CannotGetUrlForType error named after LOST_PASSWORD.
     */
    override suspend operator fun invoke() =
        when (val result = repo.getCommonInfo()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.data.webviewUrls.find { it.id == WebViewUrlType.LOST_PASSWORD }
                ?.let { Result.Success(it.address) }
                ?: Result.Error(CommonInfoError.CannotGetUrlForType(WebViewUrlType.LOST_PASSWORD.name))

        }

}
