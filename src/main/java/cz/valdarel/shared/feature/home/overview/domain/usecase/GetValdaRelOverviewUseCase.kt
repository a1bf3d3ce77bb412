/*
 * Defines the contract for the home overview: a use case that takes no parameters and yields a
 * Result of ValdaRelOverview.
 */
package cz.valdarel.shared.feature.home.overview.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.model.feature.home.valdarelOverview.domain.ValdaRelOverview

interface GetValdaRelOverviewUseCase : UseCaseResultNoParams<ValdaRelOverview>
