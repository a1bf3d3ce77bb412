/*
 * Builds the address of the pre-race page for one runner from the MYRACE_BEFORE entry of the
 * common info.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.CommonInfoError
import cz.valdarel.shared.feature.auth.domain.usecase.RefreshSessionCookiesUseCase
import cz.valdarel.shared.feature.user.domain.model.WebViewUrlType
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

class GetStartingNumberUrlUseCaseImpl(
    private val repo: CommonRepository,
    private val refreshSessionCookies: RefreshSessionCookiesUseCase,
) : GetStartingNumberUrlUseCase {

    override suspend operator fun invoke(params: Int): Result<String> {
        // Every {runnerId} in the stored address is replaced with params in decimal, so 42 turns
        // {runnerId} into 42. If the placeholder is absent, the address stays as it was. Then
        // &forcedAlternativeTemplate=webView is appended, which assumes the address already has a
        // query. A repository error passes through, and a missing entry gives CannotGetUrlForType.
        return when (val result = repo.getCommonInfo()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.data.webviewUrls.find { it.id == WebViewUrlType.MYRACE_BEFORE }
                ?.let { "${it.address.replace("{runnerId}", "$params")}&forcedAlternativeTemplate=webView" }
                ?.let { Result.Success(it) }
                ?: Result.Error(CommonInfoError.CannotGetUrlForType(WebViewUrlType.MYRACE_BEFORE.name))
        }
    }

}
