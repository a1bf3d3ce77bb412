/*
 * Declares the suspending remote calls for free-run tracks and coaches, each wrapping DTOs in
 * Result; FreeRunRepositoryImpl consumes it and converts the DTOs.
 */
package cz.valdarel.shared.feature.freerun.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.freerun.data.model.FreeRunTrackDto
import cz.valdarel.shared.feature.user.infrastructure.model.UserDto

interface FreeRunRemoteSource {

    suspend fun getAllFreeRunTrack(): Result<List<FreeRunTrackDto>>

    suspend fun getFreeRunTrack(id: Long): Result<FreeRunTrackDto>

    suspend fun getFreeRunCoach(id: Long): Result<UserDto>
}
