/*
 * Hands the Long parameter straight to the repository's tracked-runner flow, adding no filtering,
 * mapping or error handling.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.coroutines.flow.Flow

internal class GetTrackedRunnersUseCaseImpl(
    private val repository: LiveTrackingRepository,
) : GetTrackedRunnersUseCase {
    /**
     * The flow itself is returned, and it is collected later by the caller.
     */
    override suspend fun invoke(params: Long): Flow<List<TdsAthlete>> {
        return repository.getTrackedRunners(params)
    }
}
