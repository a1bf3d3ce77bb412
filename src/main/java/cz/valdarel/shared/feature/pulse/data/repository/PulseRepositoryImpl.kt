/*
 * Maps pulse stream DTOs from the remote source into domain streams with getAsDomain. The mapping
 * is applied on both the success and the error branch, so partial data that arrives with an error
 * is kept and converted.
 */
package cz.valdarel.shared.feature.pulse.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.pulse.data.source.PulseRemoteSource
import cz.valdarel.shared.feature.pulse.domain.PulseRepository
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

internal class PulseRepositoryImpl(
    private val remoteSource: PulseRemoteSource,
) : PulseRepository {
    /**
     * The list is mapped element by element. A null data payload on an error stays null.
     */
    override suspend fun getAllStartedStreams(pulseEventId: String): Result<List<PulseStream>> =
        when (val result = remoteSource.getAllStartedStreams(pulseEventId)) {
            is Result.Success -> Result.Success(result.data.map { it.getAsDomain() })
            is Result.Error -> Result.Error(result.error, result.data?.map { it.getAsDomain() })
        }

    /**
     * A missing primary stream is not an error: null data maps to Success(null).
     */
    override suspend fun getPrimaryStartedStream(pulseEventId: String): Result<PulseStream?> =
        when (val result = remoteSource.getPrimaryStartedStream(pulseEventId)) {
            is Result.Success -> Result.Success(result.data?.getAsDomain())
            is Result.Error -> Result.Error(result.error, result.data?.getAsDomain())
        }
}
