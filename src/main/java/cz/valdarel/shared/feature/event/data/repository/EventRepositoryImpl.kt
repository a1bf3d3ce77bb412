/*
 * Serves event and virtual-partner data as suspend calls by wrapping the callback-based Firestore
 * data source in cancellable continuations. Event lists come either cache-first or server-first:
 * the choice depends on a caller flag, how fresh the stored sync timestamp in the config
 * repository is, and a flag shared by every instance that marks the process's first load. Server
 * results that really came from the server refresh that timestamp. The featured event is held in
 * memory as a state flow that callers can set and observe.
 */
package cz.valdarel.shared.feature.event.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.feature.event.data.source.FirestoreEventDataSource
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.data.EventDtoV2
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock
import kotlin.coroutines.resume

class EventRepositoryImpl(
    private val eventDataSource: FirestoreEventDataSource,
    private val configRepository: ConfigRepository
) : EventRepository {

    private companion object {
        /**
         * Lives in the companion, so it is shared by all instances for the life of the process,
         * not per repository.
         */
        private var isFirstCall = true

        // Returns whether this is the first call and marks it as consumed
        private fun consumeFirstCall(): Boolean {
            val wasFirst = isFirstCall
            isFirstCall = false
            return wasFirst
        }
    }

    /**
     * Starts as null until a featured event is set; as a StateFlow, emitting a value equal to the
     * current one does not notify collectors again.
     */
    private var currentFeaturedEvent = MutableStateFlow<EventV2?>(null)

    override suspend fun getVirtualPartnerById(id: Long): Result<VirtualPartner> =
        suspendCancellableCoroutine { cont ->
            eventDataSource.getVirtualPartner(
                id,
                onSuccess = { cont.resume(Result.Success(it.toDomain())) },
                onError = { cont.resume(Result.Error(it)) }
            )
        }

    /**
     * Any data-source error becomes an empty list, so callers cannot tell a failure from having no
     * partners.
     */
    private suspend fun getVirtualPartners(): List<VirtualPartner> = suspendCancellableCoroutine {cont ->
        eventDataSource.getAllVirtualPartners(
            onSuccess = { cont.resume(it.map { it.toDomain() }) },
            onError = { cont.resume(emptyList()) }
        )
    }

    /**
     * Keeps only partners whose targetPageTreeSourceId appears in ids; an empty ids list yields an
     * empty result.
     */
    private suspend fun getVirtualPartnersByIds(ids: List<Long>): List<VirtualPartner> =
        getVirtualPartners().filter { it.targetPageTreeSourceId in ids }

    override suspend fun getAllEvents(shouldUpdateData: Boolean): Result<List<EventV2>> =
        suspendCancellableCoroutine { cont ->
            val hasDataInCache = !shouldUpdateData && checkEventsUpdatedInLastHour() && !consumeFirstCall()
            if (!hasDataInCache) {
                getEventsFromServerFirst(cont = cont)
            } else {
                getEventsFromCacheFirst(cont = cont)
            }
        }

    override suspend fun getEventById(id: Long): Result<EventV2> {
        val resultDTO = getEventDtoById(id)
        return when (resultDTO) {
            is Result.Success -> {
                Result.Success(resultDTO.data.toDomain())
            }
            is Result.Error -> Result.Error(resultDTO.error)
        }
    }

    private suspend fun getEventDtoById(id: Long): Result<EventDtoV2> =
        suspendCancellableCoroutine { cont ->
            eventDataSource.getEvent(
                id,
                onSuccess = { cont.resume(Result.Success(it)) },
                onError = { cont.resume(Result.Error(it)) }
            )
        }

    override suspend fun setCurrentFeaturedEvent(featuredEvent: EventV2) {
        currentFeaturedEvent.emit(featuredEvent)
    }

    override suspend fun getCurrentFeaturedEvent(): Flow<EventV2?> {
        return currentFeaturedEvent
    }

    /**
     * An empty cache falls back to the server, but a cache error is returned as an error without
     * any fallback.
     */
    private fun getEventsFromCacheFirst(cont: CancellableContinuation<Result<List<EventV2>>>) {
        eventDataSource.getCachedEvents(
            onSuccess = { result: List<EventDtoV2> ->
                if (result.isEmpty()) {
                    // nothing in cache, so get from server
                    getEventsFromServerFirst(cont)
                } else {
                    cont.resume(Result.Success(result.map { it.toDomain() }))
                }
            },
            onError = { cont.resume(Result.Error(it)) }
        )
    }

    /**
     * The timestamp is saved only when fromServer is true, so a result served locally does not
     * extend the one-hour freshness window.
     */
    private fun getEventsFromServerFirst(cont: CancellableContinuation<Result<List<EventV2>>>) {
        eventDataSource.getAllEvents(
            onSuccess = { result: List<EventDtoV2>, fromServer: Boolean ->
                if (fromServer) {
                    // Save current time as last sync time
                    configRepository.setEventsUpdateTimestampAsNow()
                }
                cont.resume(Result.Success(result.map { it.toDomain() }))
            },
            onError = { cont.resume(Result.Error(it)) }
        )
    }

    private fun checkEventsUpdatedInLastHour(): Boolean {
        // This equals 3,600,000, which fits in an Int and is widened to Long when it is subtracted
        // from nowMillis.
        val hourToMillis = 1000 * 60 * 60  // SECOND * MINUTE * HOUR

        val nowMillis = Clock.System.now().toEpochMilliseconds()
        val eventsUpdateTimestamp = configRepository.getEventsUpdateTimestamp()

        val hourAgo = nowMillis - hourToMillis

        // With nowMillis at 10:00:00.000, a timestamp of exactly 09:00:00.000 still counts as
        // fresh because the comparison is inclusive.
        return eventsUpdateTimestamp >= hourAgo
    }
}
