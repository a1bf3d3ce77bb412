/*
 * Fetches the user profile from the remote source and maps a successful response to the domain
 * User.
 */
package cz.valdarel.shared.feature.user.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.data.source.UserRemoteSource
import cz.valdarel.shared.feature.user.domain.model.User
import cz.valdarel.shared.feature.user.domain.repository.UserRepository

internal class UserRepositoryImpl(
    val source: UserRemoteSource,
) : UserRepository {

    /**
     * An error is rewrapped as is, with no caching or retry.
     */
    override suspend fun getUserProfile(): Result<User> =
        when (val result = source.getUserProfile()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }

}
