/*
 * Passes both Params fields straight to LiveTrackingRepository.addTrackedRunner and returns its
 * Result unchanged, so success or error comes from the repository.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository

class AddTrackedRunnerUseCaseImpl(
    private val repository: LiveTrackingRepository
) : AddTrackedRunnerUseCase {

    override suspend fun invoke(
        params: AddTrackedRunnerUseCase.Params
    ): Result<Unit> {
        return repository.addTrackedRunner(params.runner, params.edeeEventId)
    }
}
