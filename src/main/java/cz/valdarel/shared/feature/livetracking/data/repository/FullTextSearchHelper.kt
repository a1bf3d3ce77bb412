/*
 * Runs a staged athlete search for one race through FirestoreLiveTrackingDataSource and turns its
 * callback API into suspending calls. search picks the first field from the shape of the term:
 * bib-like terms query only bibString, terms with a space try fullName, and all other terms try
 * surname. Empty results fall back to broader fields, and the first result that is non-empty or
 * failing is returned. The event, race and limit fields are passed unchanged to every query.
 */
package cz.valdarel.shared.feature.livetracking.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.livetracking.data.source.FirestoreLiveTrackingDataSource
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FullTextSearchHelper(
    val source: FirestoreLiveTrackingDataSource,
    val eventId: Long,
    val tdsEventId: Long,
    val tdsRaceId: Long,
    val limit: Long
) {

    /**
     * Matches only digits, optionally after one leading F or f: "123" and "f45" match, but "F" and
     * " 123" do not.
     */
    private val regexBibString = """(^\d+$)|(^[Ff]\d+$)""".toRegex()

    /**
     * Searches in order:
     * - Try searching by bibString
     * - Try searching by fullName
     * - Try searching by surname
     * - Try searching by name
     */
    suspend fun search(searchTerm: String): Result<List<TdsAthlete>> {

        if (regexBibString.matches(searchTerm)) {
            return suspendableSearch(searchTerm, "bibString")
        }

        // For example, "Jan Novak" queries fullName, while "Novak" goes straight to surname and
        // then name.
        return if (searchTerm.contains(" ")) {
            searchByFullName(searchTerm)
        } else {
            searchByNameAndSurname(searchTerm)
        }
    }

    /**
     * Only an empty success falls through to the surname and name searches with the whole term; an
     * Error is returned unchanged.
     */
    private suspend fun searchByFullName(searchTerm: String) = suspendableSearch(searchTerm, "fullName")
        .let { if (it is Result.Success && it.data.isEmpty()) searchByNameAndSurname(searchTerm) else it }

    /**
     * Unlike the full-name step, this also falls back to name when getOrNull yields null.
     */
    private suspend fun searchByNameAndSurname(searchTerm: String) = suspendableSearch(searchTerm, "surname")
        .let { res -> if (res.getOrNull().let { it == null || it.isEmpty() }) suspendableSearch(searchTerm, "name") else res }

    private suspend fun suspendableSearch(query: String, byField: String): Result<List<TdsAthlete>> = suspendCancellableCoroutine { cont ->
        source.searchTdsAthletes(
            query = query,
            byField = byField,
            limit = limit,
            eventId = eventId,
            tdsRaceId = tdsRaceId,
            tdsEventId = tdsEventId,
            onSuccess = { cont.resume(Result.Success(it.map { it.toDomain() })) },
            onError = { cont.resume(Result.Error(it)) }
        )
    }
}
