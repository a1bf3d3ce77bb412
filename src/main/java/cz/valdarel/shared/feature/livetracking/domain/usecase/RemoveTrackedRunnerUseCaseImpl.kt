/*
 * Hands both fields of Params to the repository's remove call and returns its Result unchanged, so
 * errors come only from the repository.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository

internal class RemoveTrackedRunnerUseCaseImpl(
    private val repository: LiveTrackingRepository,
) : RemoveTrackedRunnerUseCase {
    override suspend fun invoke(params: RemoveTrackedRunnerUseCase.Params): Result<Unit> {
        return repository.removeTrackedRunner(params.bibString, params.edeeEventId)
    }
}
