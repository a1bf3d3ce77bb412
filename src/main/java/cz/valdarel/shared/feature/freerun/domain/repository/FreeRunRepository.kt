/*
 * Suspending data source for the free-run use cases: every track, one track by id, or a coach user
 * by id, each wrapped in Result.
 */
package cz.valdarel.shared.feature.freerun.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.user.domain.model.User

interface FreeRunRepository {

    suspend fun getAllFreeRunTrack(): Result<List<FreeRunTrack>>

    suspend fun getFreeRunTrack(id: Long): Result<FreeRunTrack>

    suspend fun getFreeRunCoach(id: Long): Result<User>
}
