/*
 * Declares the internal remote contract for fetching the started streams of one pulse event as
 * DTOs wrapped in Result.
 */
package cz.valdarel.shared.feature.pulse.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.pulse.data.PulseStreamDto

internal interface PulseRemoteSource {
    suspend fun getAllStartedStreams(pulseEventId: String): Result<List<PulseStreamDto>>

    suspend fun getPrimaryStartedStream(pulseEventId: String): Result<PulseStreamDto?>
}
