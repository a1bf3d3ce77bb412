/*
 * Decides whether any notification is unread. It compares the newest sendTime against the read
 * timestamp kept by the config repository. A repository error is passed on without data.
 */
package cz.valdarel.shared.feature.notification.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.feature.notification.domain.repository.NotificationRepository
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

class CheckHasUnreadNotificationUseCaseImpl(
    private val repository: NotificationRepository,
    private val configRepository: ConfigRepository,
) : CheckHasUnreadNotificationUseCase {
    override suspend fun invoke(params: Unit): Result<Boolean> =
        when (val result = repository.getNotifications()) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // Each sendTime is a local date-time, converted in the system time zone to epoch
                // milliseconds. An empty list gives null.
                val newest = result.data.maxOfOrNull { it.sendTime.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds() }
                // The comparison is strict: with newest 1000 and a stored 1000 the result is
                // false, and with 1001 it is true. An empty list is never unread.
                Result.Success(newest != null && newest > configRepository.getLastNotificationsReadTimestamp())
            }
        }
}
