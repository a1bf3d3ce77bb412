/*
 * Declares a use case that maps a Long to a flow of TdsAthlete lists.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseFlow
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

interface GetTrackedRunnersUseCase : UseCaseFlow<Long, List<TdsAthlete>>
