package cz.valdarel.shared.feature.freerun.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.freerun.data.source.FreeRunRemoteSource
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.freerun.domain.repository.FreeRunRepository
import cz.valdarel.shared.feature.user.domain.model.User

class FreeRunRepositoryImpl(
    private val remoteSource: FreeRunRemoteSource,
) : FreeRunRepository {

    /**
     * The list is mapped element by element, so an empty list stays empty and the order from the
     * source is kept.
     */
    override suspend fun getAllFreeRunTrack(): Result<List<FreeRunTrack>> {
        return when (val result = remoteSource.getAllFreeRunTrack()) {
            is Result.Success -> {
                Result.Success(
                    data = result.data.map { it.toDomain() }
                )
            }

            is Result.Error -> {
                // An error can still carry data, so that data is converted too and callers keep
                // it; a null payload stays null through the safe call.
                Result.Error(
                    error = result.error,
                    data = result.data?.map { it.toDomain() }
                )
            }
        }
    }

    override suspend fun getFreeRunTrack(id: Long): Result<FreeRunTrack> {
        return when (val result = remoteSource.getFreeRunTrack(id)) {
            is Result.Success -> {
                Result.Success(
                    data = result.data.toDomain(),
                )
            }

            is Result.Error -> {
                Result.Error(
                    error = result.error,
                    data = result.data?.toDomain(),
                )
            }
        }
    }

    /**
     * Coaches arrive as UserDto and are returned as the user feature's User model, not as a
     * free-run type.
     */
    override suspend fun getFreeRunCoach(id: Long): Result<User> {
        return when (val result = remoteSource.getFreeRunCoach(id)) {
            is Result.Success -> {
                Result.Success(
                    data = result.data.toDomain(),
                )
            }

            is Result.Error -> {
                Result.Error(
                    error = result.error,
                    data = result.data?.toDomain(),
                )
            }
        }
    }
}
