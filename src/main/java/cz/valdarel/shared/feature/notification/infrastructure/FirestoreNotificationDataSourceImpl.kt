/*
 * Queries the user notification collection sorted by sendTime, newest first. onQueryCompleted
 * turns the snapshot into DTOs. On failure, the cause is wrapped in
 * NotificationError.NotificationsNotFound before it reaches the caller's onError.
 */
package cz.valdarel.shared.feature.notification.infrastructure

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.common.error.NotificationError
import cz.valdarel.shared.common.extensions.onQueryCompleted
import cz.valdarel.shared.feature.notification.data.source.FirestoreNotificationDataSource
import cz.valdarel.shared.model.common.data.utils.FireStorePaths
import cz.valdarel.shared.model.feature.notification.data.UserNotificationFirDto

class FirestoreNotificationDataSourceImpl(
    private val firestore: FirebaseFirestore
) : FirestoreNotificationDataSource {

    override fun getNotifications(
        onSuccess: (List<UserNotificationFirDto>) -> Unit,
        onError: (ErrorResult) -> Unit
    ) {
        // Firestore leaves out documents that lack the ordered field, so a notification stored
        // without sendTime never appears. The string must match the stored field name exactly.
        firestore.collection(FireStorePaths.USER_NOTIFICATIONS)
            .orderBy("sendTime", Query.Direction.DESCENDING)
            .get()
            .onQueryCompleted<UserNotificationFirDto>(
                onSuccess = onSuccess,
                onError = { onError(NotificationError.NotificationsNotFound(it)) }
            )
    }
}
