/*
 * Use-case contract for the primary stream, whose result value may be null.
 */
package cz.valdarel.shared.feature.pulse.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

interface GetPrimaryPulseStreamUseCase : UseCaseResult<String, PulseStream?>
