/*
 * Callback contract for loading the user notification DTOs. Results come back through onSuccess,
 * and failures come back as an ErrorResult through onError.
 */
package cz.valdarel.shared.feature.notification.data.source

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.notification.data.UserNotificationFirDto

interface FirestoreNotificationDataSource {
    /**
     * The user notifications, newest first.
     */
    fun getNotifications(
        onSuccess: (List<UserNotificationFirDto>) -> Unit,
        onError: (ErrorResult) -> Unit
    )
}
