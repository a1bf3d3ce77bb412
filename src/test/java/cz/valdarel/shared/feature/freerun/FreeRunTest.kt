/*
 * Checks free-run tracks and coaches against the served data. It covers the full list, three
 * filters applied one at a time, and a track's detail with its coaches and per-point distances. It
 * also checks the not-found errors for a missing track and for an id that is not a coach.
 */
package cz.valdarel.shared.feature.freerun

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.FreeRunError
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack.Tag.Type
import cz.valdarel.shared.feature.freerun.domain.usecase.GetAllFreeRunTracksUseCase
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunCoachUseCase
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunTrackUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FreeRunTest {
    @get:Rule
    val app = StandIns()

    /**
     * Maps the result to track ids. getOrNull()!! fails the test on any error result.
     */
    private fun tracks(params: GetAllFreeRunTracksUseCase.Params) =
        awaitMain { app.get<GetAllFreeRunTracksUseCase>()(params) }.getOrNull()!!.map { it.id }

    @Test
    fun tracksAreListedAndFiltered() {
        // With default parameters no filter applies, and all five tracks come back in id order.
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L), tracks(GetAllFreeRunTracksUseCase.Params()))
        // Each filter narrows the same five tracks. A PARK tag keeps 1 and 5, requiring a coach
        // keeps 1 and 2, and the municipality match keeps only 4.
        assertEquals(listOf(1L, 5L), tracks(GetAllFreeRunTracksUseCase.Params(requiredTrackTags = listOf(Type.PARK))))
        assertEquals(listOf(1L, 2L), tracks(GetAllFreeRunTracksUseCase.Params(onlyTrackWithCoach = true)))
        assertEquals(listOf(4L), tracks(GetAllFreeRunTracksUseCase.Params(municipality = "Brno")))
    }

    @Test
    fun trackAndCoachDetail() {
        val track = awaitMain { app.get<GetFreeRunTrackUseCase>()(GetFreeRunTrackUseCase.Params(1)) }.getOrNull()!!
        assertEquals(listOf("Lucie"), track.coaches.map { it.firstName })
        // The track is 5200 long and 3 away. Its point distances fall from the full 5200 at the
        // first point, through 2600, to 0 at the finish.
        assertEquals(5200 to 3, track.trackDistance to track.distanceToTrack)
        assertEquals(listOf(5200L, 2600L, 0L), track.trackPoints.map { it.distanceToFinish })
        val missing = awaitMain { app.get<GetFreeRunTrackUseCase>()(GetFreeRunTrackUseCase.Params(99)) }
        // A missing track id gives FreeRunTrackNotFound.
        assertTrue((missing as Result.Error).error is FreeRunError.FreeRunTrackNotFound)
        assertEquals("Karel", awaitMain { app.get<GetFreeRunCoachUseCase>()(GetFreeRunCoachUseCase.Params(22)) }.getOrNull()!!.firstName)
        // Id 7 does not resolve to a coach, so it gives FreeRunCoachNotFound rather than a
        // success.
        val notCoach = awaitMain { app.get<GetFreeRunCoachUseCase>()(GetFreeRunCoachUseCase.Params(7)) }
        assertTrue((notCoach as Result.Error).error is FreeRunError.FreeRunCoachNotFound)
    }
}
