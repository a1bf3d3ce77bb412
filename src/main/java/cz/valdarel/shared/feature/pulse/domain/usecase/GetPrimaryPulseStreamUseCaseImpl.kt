/*
 * Passes the event id straight to the repository's primary-stream query, and whatever Result it
 * returns, a null stream included, reaches the caller unchanged.
 */
package cz.valdarel.shared.feature.pulse.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.pulse.domain.PulseRepository
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

internal class GetPrimaryPulseStreamUseCaseImpl(private val repository: PulseRepository) :
    GetPrimaryPulseStreamUseCase {
    override suspend fun invoke(params: String): Result<PulseStream?> =
        repository.getPrimaryStartedStream(params)
}
