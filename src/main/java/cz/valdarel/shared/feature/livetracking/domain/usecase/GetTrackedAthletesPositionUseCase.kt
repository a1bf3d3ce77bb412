/*
 * Declares a use case that maps a Long to a flow of athlete position lists.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseFlow
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition

interface GetTrackedAthletesPositionUseCase : UseCaseFlow<Long, List<AthletePosition>>
