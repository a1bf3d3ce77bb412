/*
 * Keeps a per-event list of tracked athletes as a JSON string in settings and reads live athlete,
 * split and search data from a remote source and a Firestore source. The stored list belongs to
 * one event at a time: the event id is saved under its own key, and asking for a different id
 * empties the list and stores the new id. Search runs once for each unique sub-event and merges
 * the hits. Callback-based Firestore calls are turned into suspending results or flows, and the
 * per-athlete flows are cached by their four ids.
 */
package cz.valdarel.shared.feature.livetracking.data.repository

import co.touchlab.kermit.Logger

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.coroutines.getStringFlow

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.LiveTrackingError
import cz.valdarel.shared.feature.livetracking.data.source.FirestoreLiveTrackingDataSource
import cz.valdarel.shared.feature.livetracking.data.source.LiveTrackingRemoteSource
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import cz.valdarel.shared.model.feature.livetracking.domain.tds.SerializableAthlete
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit
import cz.valdarel.shared.model.feature.livetracking.domain.tds.toNotSerializable
import cz.valdarel.shared.model.feature.livetracking.domain.tds.toSerializable

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LiveTrackingRepositoryImpl constructor(
    private val remoteSource: LiveTrackingRemoteSource,
    private val firebaseSource: FirestoreLiveTrackingDataSource,
    private val settings: ObservableSettings,
) : LiveTrackingRepository {

    /**
     * Holds one cold flow per key. Each new collector of a cached flow runs the callbackFlow block
     * again and registers its own Firestore listener.
     */
    private val observedAthletesFlows = mutableMapOf<TdsAthleteCacheKey, Flow<TdsAthlete>>()

    /**
     * The athlete is appended only if no stored entry has the same bibString. If one does, the
     * unchanged list is saved again, so the call still returns Success.
     */
    override suspend fun addTrackedRunner(runner: TdsAthlete, edeeEventId: Long): Result<Unit> {
        val currentList = getTrackedAthletes(edeeEventId).toMutableList()
        if (currentList.none { runner.bibString == it.bibString }) {
            currentList.add(runner)
        }

        saveTrackedAthletes(currentList, edeeEventId)
        return Result.Success(Unit)
    }

    /**
     * Removes every entry with this bib. An unknown bib leaves the list as it was, but it is still
     * saved.
     */
    override suspend fun removeTrackedRunner(bibString: String, edeeEventId: Long): Result<Unit> {
        val currentList = getTrackedAthletes(edeeEventId).filter { it.bibString != bibString }
        saveTrackedAthletes(currentList, edeeEventId)
        return Result.Success(Unit)
    }

    /**
     * Each call replaces the whole stored list and sets the stored event id to edeeEventId, so
     * whatever list was saved before is overwritten.
     */
    private fun saveTrackedAthletes(athletes: List<TdsAthlete>, edeeEventId: Long) {
        val serializable = athletes.map { it.toSerializable() }
        val json = Json.encodeToString(serializable)
        // Always save with current request EDÉE event id as key
        settings.putLong(key = KEY_EDEEE_EVENT_ID, value = edeeEventId)
        settings.putString(
            key = KEY_SAVED_ATHLETES,
            value = json,
        )
    }

    /**
     * If the stored id differs, the list is reset to empty first. For example, with 7 stored and 9
     * requested, the result is an empty list and 9 is stored. With nothing stored, the id defaults
     * to 0 and the list to "[]". A stored string that is not valid JSON for this list makes
     * decodeFromString throw.
     */
    private fun getTrackedAthletes(edeeId: Long): List<TdsAthlete> {
        // Clean up other events data and set current catched event ID to currently requested one
        if (settings.getLong(key = KEY_EDEEE_EVENT_ID, defaultValue = 0L) != edeeId) {
            saveTrackedAthletes(athletes = emptyList(), edeeEventId = edeeId)
        }

        val json = settings.getString(
            key = KEY_SAVED_ATHLETES,
            defaultValue = "[]",
        )
        val saved = Json.decodeFromString<List<SerializableAthlete>>(json)
        return saved.map { it.toNotSerializable() }
    }

    /**
     * Runs the same event-id reset once, at call time. After that, every emitted string is decoded
     * into domain athletes.
     */
    private fun observeTrackedAthletes(edeeId: Long): Flow<List<TdsAthlete>> {
        // Clean up other events data and set current catched event ID to currently requested one
        if (settings.getLong(key = KEY_EDEEE_EVENT_ID, defaultValue = 0L) != edeeId) {
            saveTrackedAthletes(athletes = emptyList(), edeeEventId = edeeId)
        }

        return settings.getStringFlow(
            key = KEY_SAVED_ATHLETES,
            defaultValue = "[]",
        ).map { json ->
            val saved = Json.decodeFromString<List<SerializableAthlete>>(json)
            saved.map { it.toNotSerializable() }
        }
    }

    /**
     * Converts the remote DTO with asDomain on both branches. An error keeps its error and any
     * partial data.
     */
    override suspend fun getTrackEvent(kml: String): Result<TrackEvent> {
        return when (val result = remoteSource.getTrackEvent(kml)) {
            is Result.Success -> {
                Result.Success(data = result.data.asDomain)
            }

            is Result.Error -> {
                Result.Error(
                    error = result.error,
                    data = result.data?.asDomain,
                )
            }
        }
    }

    /**
     * Returns at most 50 hits for each unique sub-event. With two sub-events returning 3 and 2
     * athletes, the result holds 5.
     */
    override suspend fun searchRunner(
        liveTracking: EventV2,
        searchTerm: String,
    ): Result<List<TdsAthlete>> {
        val edeeEventId = liveTracking.id
        val results: List<Result<List<TdsAthlete>>> = liveTracking.uniqueSubEvents.map { subEvent ->
            try {
                // A null id throws IllegalStateException here, which the generic catch below turns
                // into an empty result for that sub-event.
                val tdsRaceId = checkNotNull(
                    subEvent.tdsRaceId,
                    lazyMessage = {
                        "Trying to search for tdsRaceId that is null!"
                    },
                )
                val tdsEventId = checkNotNull(
                    subEvent.tdsEventId,
                    lazyMessage = {
                        "Trying to search for tdsEventId that is null!"
                    },
                )

                FullTextSearchHelper(
                    source = firebaseSource,
                    eventId = edeeEventId,
                    tdsEventId = tdsEventId,
                    tdsRaceId = tdsRaceId,
                    limit = 50L,
                ).search(searchTerm = searchTerm)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.e(
                    e,
                    "LiveTrackingRepository",
                ) { e.message ?: "Unknown LiveTrackingRepository exception message" }
                // A failing sub-event is logged and counts as zero hits, so it does not fail the
                // whole search.
                Result.Success<List<TdsAthlete>>(data = emptyList())
            }
        }

        // If any sub-event returned an Error, that first Error is returned as is, and the hits
        // from the other sub-events are dropped.
        results.firstOrNull { it is Result.Error }?.let { errorResult ->
            return errorResult
        }

        return results
            .map { result -> result.getOrNull() ?: emptyList() }
            .flatten()
            .let { Result.Success(data = it) }
    }

    override suspend fun getTrackedRunners(edeeEventId: Long): Flow<List<TdsAthlete>> = observeTrackedAthletes(edeeEventId)

    /**
     * The same four ids return the same cached flow instance.
     */
    override suspend fun getTrackedRunner(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        bibNumber: Long,
    ): Flow<TdsAthlete> {
        val key = TdsAthleteCacheKey(edeeEventId, tdsRaceId, tdsEventId, bibNumber)
        // Return cached Flow if we've already observed this athlete
        observedAthletesFlows[key]?.let { existingFlow ->
            return existingFlow
        }

        // A null DTO is skipped and the onError callback does nothing, so a failed lookup simply
        // produces no emission.
        val resultFlow = callbackFlow {
            val registration = firebaseSource.observeTdsAthlete(
                bibNumber = bibNumber,
                edeeEventId = edeeEventId,
                tdsRaceId = tdsRaceId,
                tdsEventId = tdsEventId,
                onSuccess = { dto ->
                    // Null values are skipped, only found athletes are emitted.
                    dto?.let {
                        trySend(it.toDomain())
                    }
                },
                onError = {},
            )

            // Cancelling collection detaches the Firestore listener.
            awaitClose { registration.remove() }
        }

        // Cache the Flow for future requests
        observedAthletesFlows[key] = resultFlow
        return resultFlow
    }

    /**
     * Looks the athlete up by the bibString field with a limit of 1 and uses the first hit. An
     * empty result becomes FirebaseTdsAthleteSnapshotFailed.
     */
    override suspend fun getAthlete(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        bibString: String,
    ): Result<TdsAthlete> {
        // Exactly one of the two callbacks resumes the continuation, so the function suspends
        // until Firestore answers.
        return suspendCancellableCoroutine { continuation ->
            firebaseSource.searchTdsAthletes(
                query = bibString,
                byField = "bibString",
                limit = 1,
                eventId = edeeEventId,
                tdsRaceId = tdsRaceId,
                tdsEventId = tdsEventId,
                onSuccess = { athletes ->
                    if (athletes.isEmpty()) {
                        continuation.resume(
                            value = Result.Error(
                                error = LiveTrackingError.FirebaseTdsAthleteSnapshotFailed(),
                            ),
                        )
                    } else {
                        continuation.resume(
                            value = Result.Success(
                                data = athletes.first().toDomain(),
                            ),
                        )
                    }
                },
                onError = {
                    continuation.resume(
                        value = Result.Error(error = it),
                    )
                },
            )
        }
    }

    override suspend fun getTdsEventActiveSplits(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
    ): Result<List<TdsRaceSplit>> {
        // Splits are sorted by distance in ascending order before filtering.
        val result = suspendCancellableCoroutine<Result<List<TdsRaceSplit>>> { continuation ->
            firebaseSource.getTdsEventSplits(
                edeeEventId = edeeEventId,
                tdsRaceId = tdsRaceId,
                tdsEventId = tdsEventId,
                onSuccess = {
                    continuation.resume(
                        value = Result.Success(
                            data = it.map { splitDto -> splitDto.toDomain() }.sortedBy { split -> split.distance },
                        ),
                    )
                },
                onError = {
                    continuation.resume(
                        value = Result.Error(error = it),
                    )
                },
            )
        }
        // Filtering after the sort keeps the order. For example, distances 10, 5 and 21 with 5
        // disabled give [10, 21]. Partial data on an Error is filtered the same way.
        return when (result) {
            is Result.Success -> Result.Success(
                data = result.data.filter { split -> split.enabled },
            )

            is Result.Error -> Result.Error(
                error = result.error,
                data = result.data?.filter { split -> split.enabled },
            )
        }
    }

    /**
     * Data-class equality over all four ids is what lets it serve as the key of
     * observedAthletesFlows.
     */
    private data class TdsAthleteCacheKey(
        val edeeEventId: Long,
        val tdsRaceId: Long,
        val tdsEventId: Long,
        val bibNumber: Long,
    )

    private companion object {
        const val KEY_SAVED_ATHLETES = "SAVED_ATHLETES"
        const val KEY_EDEEE_EVENT_ID = "EDEEE_EVENT_ID"
    }
}
