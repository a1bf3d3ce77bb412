/*
 * Saves the marker type list through the config repository and always reports Result.Success. Any
 * exception the repository throws is not caught here and reaches the caller.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.feature.livetracking.data.model.MarkerType

internal class SaveSelectedMarkerTypesUseCaseImpl(
    private val repository: ConfigRepository,
) : SaveSelectedMarkerTypesUseCase {
    override suspend fun invoke(params: List<MarkerType>): Result<Unit> =
        Result.Success(repository.savedMarkerTypes(params))
}
