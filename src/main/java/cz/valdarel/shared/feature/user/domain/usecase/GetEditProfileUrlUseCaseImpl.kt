/*
 * Finds the edit-profile address among the web view addresses held in the common info that the
 * repository loads.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.CommonInfoError
import cz.valdarel.shared.feature.user.domain.model.WebViewUrlType
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

class GetEditProfileUrlUseCaseImpl(
    private val repo: CommonRepository,
) : GetEditProfileUrlUseCase {

    /**
     * A repository error is rewrapped with the same error. On success, the first entry whose id is
     * EDIT_PROFILE supplies its address unchanged. If no entry matches, including when the list is
     * empty, the result is a CannotGetUrlForType error carrying the type's name.
     */
    override suspend operator fun invoke() =
        when (val result = repo.getCommonInfo()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.data.webviewUrls.find { it.id == WebViewUrlType.EDIT_PROFILE }
                ?.let { Result.Success(it.address) }
                ?: Result.Error(CommonInfoError.CannotGetUrlForType(WebViewUrlType.EDIT_PROFILE.name))

        }

}
