/*
 * Fetches a single track by the id in its params by delegating directly to the repository, so
 * errors and data come back exactly as the repository produced them.
 */
package cz.valdarel.shared.feature.freerun.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.freerun.domain.repository.FreeRunRepository

class GetFreeRunTrackUseCaseImpl(
    private val freeRunRepository: FreeRunRepository,
) : GetFreeRunTrackUseCase {

    override suspend operator fun invoke(params: GetFreeRunTrackUseCase.Params): Result<FreeRunTrack> {
        return freeRunRepository.getFreeRunTrack(params.id)
    }
}
