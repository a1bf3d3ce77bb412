/*
 * Declares a use case that removes a tracked runner identified by bib text and event id.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult

interface RemoveTrackedRunnerUseCase : UseCaseResult<RemoveTrackedRunnerUseCase.Params, Unit> {
    data class Params(val bibString: String, val edeeEventId: Long)
}
