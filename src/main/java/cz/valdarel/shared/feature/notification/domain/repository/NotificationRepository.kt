package cz.valdarel.shared.feature.notification.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.notification.domain.UserNotification

interface NotificationRepository {
    /**
     * Newest first, in English unless the app runs in Czech.
     */
    suspend fun getNotifications(): Result<List<UserNotification>>
}
