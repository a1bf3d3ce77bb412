/*
 * Checks the asHhMmSs duration format and the toRelativeTimestamp wording against the current
 * clock.
 */
package cz.callevex.valdarel.android.shared.util

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ViewExtensionTest {
    @Test
    fun durationsPrintAsHoursMinutesSeconds() {
        assertEquals("01:02:03", (1.hours + 2.minutes + 3.seconds).asHhMmSs)
        assertEquals("00:00:59", 59.seconds.asHhMmSs)
        // Hours wrap at a day: 25 hours print as 01:00:00.
        assertEquals("01:00:00", 25.hours.asHhMmSs)
    }

    @Test
    fun timestampsReadRelativeToNow() {
        // Builds a local date-time offset from now in the system zone.
        fun at(offsetSeconds: Long) = Clock.System.now().plus(offsetSeconds.seconds).toLocalDateTime(TimeZone.currentSystemDefault())
        // 310 seconds ago reads as 5 minutes. The extra 10 seconds keep each offset past a whole
        // unit while the clock moves on during the call.
        assertEquals("5 minutes ago", at(-5 * 60 - 10).toRelativeTimestamp())
        assertEquals("2 hours ago", at(-2 * 3600 - 10).toRelativeTimestamp())
        assertEquals("In 3 hours", at(3 * 3600 + 10).toRelativeTimestamp())
    }
}
