/*
 * Contract for turning an athlete's current position into display statistics, taking
 * AthletePosition and returning AthletesStats wrapped in Result.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletesStats

interface CalculateAthletesStatsUseCase : UseCaseResult<AthletePosition, AthletesStats>
