/*
 * Passes the repository's Result through unchanged, so errors and their data reach the caller as
 * they are. No mapping or caching is done.
 */
package cz.valdarel.shared.feature.notification.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.notification.domain.repository.NotificationRepository
import cz.valdarel.shared.model.feature.notification.domain.UserNotification

class GetNotificationsUseCaseImpl(
    private val repository: NotificationRepository,
) : GetNotificationsUseCase {
    override suspend fun invoke(): Result<List<UserNotification>> = repository.getNotifications()
}
