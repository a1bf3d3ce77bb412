/*
 * Domain-side contract with the same two pulse-event queries as the remote source, typed with
 * PulseStream domain models instead of DTOs.
 */
package cz.valdarel.shared.feature.pulse.domain

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

interface PulseRepository {
    suspend fun getAllStartedStreams(pulseEventId: String): Result<List<PulseStream>>
    suspend fun getPrimaryStartedStream(pulseEventId: String): Result<PulseStream?>
}
