/*
 * Declares loading the current user's profile, wrapped in a Result that holds either the user or
 * an error.
 */
package cz.valdarel.shared.feature.user.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.model.User

interface UserRepository {

    suspend fun getUserProfile(): Result<User>

}
