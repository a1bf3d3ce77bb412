/*
 * Suspending remote contract that fetches the user profile as a Result-wrapped UserDto.
 */
package cz.valdarel.shared.feature.user.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.infrastructure.model.UserDto

interface UserRemoteSource {

    suspend fun getUserProfile(): Result<UserDto>

}
