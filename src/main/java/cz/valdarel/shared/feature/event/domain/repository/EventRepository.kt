/*
 * Declares domain access to events and virtual partners. One-shot reads are wrapped in Result,
 * while the featured event is stored by a setter and observed as a Flow.
 */
package cz.valdarel.shared.feature.event.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner
import kotlinx.coroutines.flow.Flow

interface EventRepository {
    suspend fun getAllEvents(shouldUpdateData: Boolean = false): Result<List<EventV2>>

    suspend fun getEventById(id: Long): Result<EventV2>

    /**
     * The flow may emit null, so collectors must handle there being no featured event.
     */
    suspend fun getCurrentFeaturedEvent(): Flow<EventV2?>

    suspend fun setCurrentFeaturedEvent(featuredEvent: EventV2)

    suspend fun getVirtualPartnerById(id: Long): Result<VirtualPartner>
}
