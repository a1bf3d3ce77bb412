/*
 * Checks the notification list order and the unread flag, which turns off once the read time is
 * saved.
 */
package cz.valdarel.shared.feature.notification

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.valdarel.shared.feature.notification.domain.usecase.CheckHasUnreadNotificationUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.GetNotificationsUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.SaveNotificationsReadTimestampUseCase
import cz.valdarel.testing.StandIns
import cz.valdarel.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationsTest {
    @get:Rule
    val app = StandIns()

    /**
     * Returns the flag as a nullable Boolean, so the test compares it with true and false instead
     * of asserting on it directly.
     */
    private fun hasUnread() = awaitMain { app.get<CheckHasUnreadNotificationUseCase>()(Unit) }.getOrNull()

    @Test
    fun notificationsNewestFirstAndReadState() {
        val notifications = awaitMain { app.get<GetNotificationsUseCase>()() }.getOrNull()!!
        // Titles come newest first.
        assertEquals(listOf("Registration open", "Results are out", "Vítejte"), notifications.map { it.title })
        assertEquals(true, hasUnread())
        // Saving the read timestamp is what clears the flag. The check before it must see true, so
        // the order of these steps matters.
        awaitMain { app.get<SaveNotificationsReadTimestampUseCase>()() }
        assertEquals(false, hasUnread())
    }
}
