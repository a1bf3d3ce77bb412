/*
 * Looks up the event by its id and, if it exists, searches its runners through the repository
 * using the query; a failed event lookup is passed on with its error unchanged.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.EventError
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

internal class SearchRunnersUseCaseImpl(
    private val repository: LiveTrackingRepository,
    private val getEventById: GetEventByIdUseCase,
) : SearchRunnersUseCase {

    override suspend fun invoke(params: SearchRunnersUseCase.Params): Result<List<TdsAthlete>> {
        return when (val result = getEventById.invoke(params = params.edeeEventId)) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // A null from the repository becomes NoActiveLiveTrackingEventFound, not an empty
                // list.
                repository.searchRunner(
                    liveTracking = result.data,
                    searchTerm = params.query,
                ) ?: Result.Error(EventError.NoActiveLiveTrackingEventFound)
            }
        }
    }

}
