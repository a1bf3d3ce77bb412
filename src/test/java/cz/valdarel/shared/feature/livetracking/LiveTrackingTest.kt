/*
 * Runs the live-tracking use cases for event 103 on the served data. It covers runner search, the
 * course built from the event's track, the best athletes by sex and country, and athlete stats
 * that cannot be worked out yet. Events are loaded before every test, so each test starts with the
 * event data in place.
 */
package cz.valdarel.shared.feature.livetracking

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.CalculateAthletesStatsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetBestAthletesUseCase
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsAthleteFirDto
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LiveTrackingTest {
    @get:Rule
    val app = StandIns()

    @Before
    fun loadEvents() {
        // Loads events with default parameters before each test; the search and track calls below
        // name event 103 only by its id.
        awaitMain { app.get<GetAllEventsUseCase>()(GetAllEventsUseCase.Params()) }
    }

    /**
     * Searches event 103 and returns the full names found, in upper case as the results give them.
     */
    private fun search(query: String) =
        awaitMain { app.get<SearchRunnersUseCase>()(SearchRunnersUseCase.Params(query, 103)) }.getOrNull()!!.map { it.fullName }

    @Test
    fun searchFieldFollowsTheTerm() {
        // Each term yields exactly one runner: a number, a letter-and-digit term, and a full name
        // matched regardless of case. The one-word term matches a different runner than the full
        // name containing the same word.
        assertEquals(listOf("JAN NOVÁK"), search("123"))
        assertEquals(listOf("EVA SVOBODOVÁ"), search("F12"))
        assertEquals(listOf("JAN NOVÁK"), search("jan novák"))
        assertEquals(listOf("MARTIN JAN"), search("jan"))
        assertEquals(listOf("PETRA NOVOTNÁ"), search("petra"))
    }

    @Test
    fun trackOfTheEventFromItsKml() {
        // The track is fetched by event id. Its course points give distance to finish, falling
        // from 42195 to 0.
        val track = awaitMain { app.get<GetTrackEventUseCase>()(GetTrackEventUseCase.Params.ById(103)) }.getOrNull()!!
        assertEquals(listOf(42195L, 37195L, 21098L, 8000L, 0L), track.course.map { it.distanceToFinish })
        // The finish point keeps its title from the track data.
        assertEquals("Cíl", track.finish!!.title)
    }

    @Test
    fun bestAthletesBySexAndCountry() {
        val best = app.get<GetBestAthletesUseCase>()
        // The three arguments stay the same across the calls; only the sex and country choice
        // changes.
        val men = awaitMain { best(GetBestAthletesUseCase.MenWorld(103, 5001, 1)) }.getOrNull()!!
        assertEquals(10, men.size)
        // The men's world list holds ten athletes, led by bib 133, whose last split has rank 1.
        assertEquals("133" to "1", men.first().bibString to men.first().lastSplit!!.rank)
        val czechMen = awaitMain { best(GetBestAthletesUseCase.MenCz(103, 5001, 1)) }.getOrNull()!!
        // The Czech list keeps only CZE men and holds seven here, fewer than the ten in the world
        // list.
        assertTrue(czechMen.size == 7 && czechMen.all { it.country == "CZE" && it.sex == "M" })
        val czechWomen = awaitMain { best(GetBestAthletesUseCase.WomenCz(103, 5001, 1)) }.getOrNull()!!
        // Czech women come back in the order of bibs 151, 124, 152.
        assertEquals(listOf("151", "124", "152"), czechWomen.map { it.bibString })
    }

    @Test
    fun statsWithoutProgressOrLastSplitTimeAreUnknown() {
        val stats = app.get<CalculateAthletesStatsUseCase>()
        // The athlete is built from only bib, sex and names, so it has no splits.
        val athlete = TdsAthleteFirDto(bibNumber = 7, sex = "M", name = "JAN", surname = "NOVAK").toDomain()
        val noSplit = awaitMain { stats(AthletePosition.default(athlete, 42195)) }.getOrNull()!!
        // With no split, the estimated time is reported as ?.
        assertEquals("?", noSplit.estimatedTime)
        // A position with zero progress.
        val justStarted = AthletePosition(athlete, 0F, "?", 0, "Start", 0, 0, 50.0, 14.0)
        val started = awaitMain { stats(justStarted) }.getOrNull()!!
        // At zero progress, both the average tempo and the estimated time are ?.
        assertEquals("?" to "?", started.averageTempo to started.estimatedTime)
    }
}
