/*
 * Contract for fetching tracks narrowed by filter parameters, which the implementation applies
 * after loading.
 */
package cz.valdarel.shared.feature.freerun.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack

interface GetAllFreeRunTracksUseCase : UseCaseResult<GetAllFreeRunTracksUseCase.Params, List<FreeRunTrack>> {

    /**
     * Null or empty tags, null or false coach flag and null or blank municipality each turn that
     * filter off.
     */
    data class Params(
        val requiredTrackTags: List<FreeRunTrack.Tag.Type>? = emptyList(),
        val onlyTrackWithCoach: Boolean? = false,
        val municipality: String? = null
    )
}
