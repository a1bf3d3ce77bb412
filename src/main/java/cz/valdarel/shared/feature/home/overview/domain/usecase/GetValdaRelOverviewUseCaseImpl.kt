/*
 * Builds the home overview from three fixed strings without calling any data source, and hands
 * them back through resultsTo with Success.
 */
package cz.valdarel.shared.feature.home.overview.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.model.feature.home.valdarelOverview.domain.ValdaRelOverview

class GetValdaRelOverviewUseCaseImpl : GetValdaRelOverviewUseCase {
    override suspend fun invoke(): Result<ValdaRelOverview> {
        // The values are constants, so every call returns the same overview.
        return ValdaRelOverview(
            "31",
            "1 569 560",
            "342"
        ).resultsTo(Success)
    }
}
