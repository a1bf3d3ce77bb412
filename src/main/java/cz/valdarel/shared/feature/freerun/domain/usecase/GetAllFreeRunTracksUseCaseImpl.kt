/*
 * Loads every track from the repository and keeps those matching the caller's filters, while
 * keeping the Success or Error shape of the repository's result.
 */
package cz.valdarel.shared.feature.freerun.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.freerun.domain.repository.FreeRunRepository

class GetAllFreeRunTracksUseCaseImpl(
    private val freeRunRepository: FreeRunRepository,
) : GetAllFreeRunTracksUseCase {

    override suspend operator fun invoke(params: GetAllFreeRunTracksUseCase.Params): Result<List<FreeRunTrack>> {
        // On Error, any data the error still carries is filtered the same way, so callers never
        // receive unfiltered tracks alongside an error.
        return when (val result = freeRunRepository.getAllFreeRunTrack()) {
            is Result.Success -> Result.Success(
                data = result.data.filterTracks(params)
            )
            is Result.Error -> Result.Error(
                error = result.error,
                data = result.data?.filterTracks(params)
            )
        }
    }

    private fun List<FreeRunTrack>.filterTracks(params: GetAllFreeRunTracksUseCase.Params): List<FreeRunTrack> {
        // A track must pass all three checks. The tag check needs any one required tag, so
        // required [A, B] keeps a track tagged only B. Municipality must match exactly, including
        // case.
        return this.filter { track ->
            (params.requiredTrackTags.isNullOrEmpty() || track.tags.any { params.requiredTrackTags.contains(it.type) }) &&
                    (params.onlyTrackWithCoach != true || track.tags.any { it.type == FreeRunTrack.Tag.Type.COACH }) &&
                    (params.municipality.isNullOrBlank() || track.municipality == params.municipality)
        }
    }
}
