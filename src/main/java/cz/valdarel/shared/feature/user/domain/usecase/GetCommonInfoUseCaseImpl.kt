/*
 * Passes the call straight to the repository and returns its Result unchanged, whether it is a
 * success or an error.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

class GetCommonInfoUseCaseImpl(
    private val repo: CommonRepository,
) : GetCommonInfoUseCase {

    override suspend operator fun invoke() = repo.getCommonInfo()

}
