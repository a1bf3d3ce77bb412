/*
 * Contract for adding a runner to one event's tracked list; Params bundles the athlete and the
 * event id.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

interface AddTrackedRunnerUseCase : UseCaseResult<AddTrackedRunnerUseCase.Params, Unit> {

    data class Params(
        val runner: TdsAthlete,
        val edeeEventId: Long
    )
}
