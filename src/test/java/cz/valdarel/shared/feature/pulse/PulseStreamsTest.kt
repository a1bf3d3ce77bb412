/*
 * Checks which pulse streams an event shows and which of them is primary. Only started streams
 * that are not YouTube ones come back. An event with no such stream gives an empty list, but an
 * error when asked for its primary.
 */
package cz.valdarel.shared.feature.pulse

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.PulseError
import cz.valdarel.shared.feature.pulse.domain.usecase.GetAllPulseStreamsUseCase
import cz.valdarel.shared.feature.pulse.domain.usecase.GetPrimaryPulseStreamUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PulseStreamsTest {
    @get:Rule
    val app = StandIns()

    @Test
    fun startedStreamsWithoutYouTubeAndTheOfficialPrimary() {
        val all = awaitMain { app.get<GetAllPulseStreamsUseCase>()("prague-marathon-2027") }.getOrNull()!!
        // Started, non-YouTube streams come back in the order s1, s5, s3, and the others are left
        // out.
        assertEquals(listOf("s1", "s5", "s3"), all.map { it.id })
        assertEquals("https://img.example/h1-s.png", all.first().heroPhotoUrl)
        val primary = app.get<GetPrimaryPulseStreamUseCase>()
        // The primary stream is s1, which here is also first in the list.
        assertEquals("s1", awaitMain { primary("prague-marathon-2027") }.getOrNull()!!.id)
        assertEquals(emptyList<Any>(), awaitMain { app.get<GetAllPulseStreamsUseCase>()("budweis-night-2030") }.getOrNull())
        // An empty list is a success, but asking for a primary then gives NoActiveStreamsFound.
        assertTrue((awaitMain { primary("budweis-night-2030") } as Result.Error).error is PulseError.NoActiveStreamsFound)
    }
}
