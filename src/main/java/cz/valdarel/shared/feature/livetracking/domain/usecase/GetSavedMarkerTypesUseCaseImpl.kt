/*
 * Reads the saved marker types from ConfigRepository and always wraps them in Result.Success; an
 * exception thrown by the repository propagates instead of becoming Result.Error.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.feature.livetracking.data.model.MarkerType

class GetSavedMarkerTypesUseCaseImpl(
    private val repository: ConfigRepository
) : GetSavedMarkerTypesUseCase {

    override suspend fun invoke(): Result<List<MarkerType>> {
        return Result.Success(repository.getSavedMarkerTypes())
    }
}
