/*
 * Builds the registration web view address from the REGISTRATION entry of the common info and
 * marks it for the web view template.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.CommonInfoError
import cz.valdarel.shared.feature.auth.domain.usecase.RefreshSessionCookiesUseCase
import cz.valdarel.shared.feature.user.domain.model.WebViewUrlType
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

class GetRegistrationUrlUseCaseImpl(
    private val repo: CommonRepository,
    private val refreshSessionCookies: RefreshSessionCookiesUseCase,
) : GetRegistrationUrlUseCase {

    override suspend fun invoke(): Result<String> {
        // A repository error is rewrapped unchanged. On success, the matching entry's address gets
        // ?forcedAlternativeTemplate=webView appended. Because a question mark opens the added
        // query, the stored address should carry no query of its own. A missing REGISTRATION entry
        // yields a CannotGetUrlForType error with that type's name.
        return when (val result = repo.getCommonInfo()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> result.data.webviewUrls.find { it.id == WebViewUrlType.REGISTRATION }
                ?.let { "${it.address}?forcedAlternativeTemplate=webView" }
                ?.let { Result.Success(it) }
                ?: Result.Error(CommonInfoError.CannotGetUrlForType(WebViewUrlType.REGISTRATION.name))
        }
    }

}
