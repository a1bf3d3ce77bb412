/*
 * Declares a no-argument use case that emits the app theme colour as a Long flow.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseFlowNoParams

interface GetAppThemeColorUseCase : UseCaseFlowNoParams<Long>
