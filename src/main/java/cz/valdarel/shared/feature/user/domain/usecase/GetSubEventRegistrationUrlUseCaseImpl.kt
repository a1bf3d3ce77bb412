/*
 * Builds the runner registration address for one sub-event directly from the repository's host,
 * without loading the common info.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.RefreshSessionCookiesUseCase
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

class GetSubEventRegistrationUrlUseCaseImpl(
    private val repo: CommonRepository,
    private val refreshSessionCookies: RefreshSessionCookiesUseCase,
    private val isUserLoggedIn: IsUserLoggedInUseCase,
) : GetSubEventRegistrationUrlUseCase {


    /**
     * The result is always a Success. For example, params 7 gives the fixed registration path on
     * the https host with subeventId=7&forcedAlternativeTemplate=webView as its query.
     */
    override suspend operator fun invoke(params: Long) =
        Result.Success(
            "https://${repo.baseUrlHost}/cs/runnerRegistration/registration/personalInformation" +
                    "?subeventId=$params&forcedAlternativeTemplate=webView"
        )

}
