/*
 * Turns the callback-based notification data source into one suspend call. The coroutine stays
 * suspended until a callback fires, then resumes with the DTOs mapped to domain models, or with
 * the error. The english flag is read once before the request: "cs" gives false, and any other
 * code, "" included, gives true.
 */
package cz.valdarel.shared.feature.notification.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.feature.notification.data.source.FirestoreNotificationDataSource
import cz.valdarel.shared.feature.notification.domain.repository.NotificationRepository
import cz.valdarel.shared.model.feature.notification.domain.UserNotification
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationRepositoryImpl(
    private val dataSource: FirestoreNotificationDataSource,
    private val appInfoProvider: AppInfoProvider,
) : NotificationRepository {

    override suspend fun getNotifications(): Result<List<UserNotification>> =
        suspendCancellableCoroutine { cont ->
            val english = appInfoProvider.language != "cs"
            // Each callback may fire at most once, because resuming an already resumed
            // continuation throws IllegalStateException. If neither callback fires, the caller
            // stays suspended until it is cancelled.
            dataSource.getNotifications(
                onSuccess = { list -> cont.resume(Result.Success(list.map { it.toDomain(english) })) },
                onError = { cont.resume(Result.Error(it)) }
            )
        }
}
