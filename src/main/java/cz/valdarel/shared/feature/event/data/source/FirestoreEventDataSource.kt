/*
 * Declares callback-based reads of events and virtual partners as transfer objects. Each read
 * hands its data to onSuccess or its failure, as an ErrorResult, to onError instead of returning a
 * value.
 */
package cz.valdarel.shared.feature.event.data.source

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.event.data.EventDtoV2
import cz.valdarel.shared.model.feature.event.data.VirtualPartnerDto

interface FirestoreEventDataSource {
    fun getCachedEvents(
        onSuccess: (List<EventDtoV2>) -> Unit,
        onError: (ErrorResult) -> Unit
    )

    /**
     * Unlike the other reads, success here passes a Boolean alongside the event list.
     */
    fun getAllEvents(
        onSuccess: (List<EventDtoV2>, Boolean) -> Unit,
        onError: (ErrorResult) -> Unit
    )

    fun getEvent(
        id: Long,
        onSuccess: (EventDtoV2) -> Unit,
        onError: (ErrorResult) -> Unit
    )

    fun getVirtualPartner(
        id: Long,
        onSuccess: (VirtualPartnerDto) -> Unit,
        onError: (ErrorResult) -> Unit
    )

    fun getAllVirtualPartners(
        onSuccess: (List<VirtualPartnerDto>) -> Unit,
        onError: (ErrorResult) -> Unit
    )
}
