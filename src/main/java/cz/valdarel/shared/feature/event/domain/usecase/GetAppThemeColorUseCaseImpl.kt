/*
 * Derives the theme colour by mapping each featured event the underlying flow emits to its
 * colorDecimalValue, so the colour follows every change of that event.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAppThemeColorUseCaseImpl(
    private val getFeaturedEvent: GetFeaturedEventUseCase
) : GetAppThemeColorUseCase {
    override suspend fun invoke(): Flow<Long> {
        return getFeaturedEvent()
            .map {
                it.colorDecimalValue
            }
    }
}
