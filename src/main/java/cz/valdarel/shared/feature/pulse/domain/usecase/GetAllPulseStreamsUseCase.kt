/*
 * Fits the all-streams query to the shared UseCaseResult contract, taking a pulse event id string.
 */
package cz.valdarel.shared.feature.pulse.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

interface GetAllPulseStreamsUseCase : UseCaseResult<String, List<PulseStream>>
