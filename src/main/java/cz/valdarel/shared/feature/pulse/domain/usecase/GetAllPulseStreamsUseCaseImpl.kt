/*
 * Forwards the pulse event id unchanged to the repository and returns its Result as is, with no
 * filtering, mapping or error handling.
 */
package cz.valdarel.shared.feature.pulse.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.pulse.domain.PulseRepository
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

internal class GetAllPulseStreamsUseCaseImpl(
    private val pulseRepository: PulseRepository
) : GetAllPulseStreamsUseCase {
    override suspend fun invoke(params: String): Result<List<PulseStream>> =
        pulseRepository.getAllStartedStreams(params)
}
