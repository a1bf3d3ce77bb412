/*
 * Declares a Koin module that registers the notification repository and three notification use
 * cases as singletons, each exposed under its interface so callers can resolve the interface type
 * instead of the implementation.
 */
package cz.valdarel.shared.feature.notification

import cz.valdarel.shared.feature.notification.data.repository.NotificationRepositoryImpl
import cz.valdarel.shared.feature.notification.domain.repository.NotificationRepository
import cz.valdarel.shared.feature.notification.domain.usecase.CheckHasUnreadNotificationUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.CheckHasUnreadNotificationUseCaseImpl
import cz.valdarel.shared.feature.notification.domain.usecase.GetNotificationsUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.GetNotificationsUseCaseImpl
import cz.valdarel.shared.feature.notification.domain.usecase.SaveNotificationsReadTimestampUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.SaveNotificationsReadTimestampUseCaseImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val notificationModule = module {
    // singleOf builds the instance from the constructor reference and asks Koin for each
    // constructor parameter, so the use cases below can receive NotificationRepository if their
    // constructors declare it.
    singleOf(::NotificationRepositoryImpl) bind NotificationRepository::class

    singleOf(::GetNotificationsUseCaseImpl) bind GetNotificationsUseCase::class
    singleOf(::SaveNotificationsReadTimestampUseCaseImpl) bind SaveNotificationsReadTimestampUseCase::class
    singleOf(::CheckHasUnreadNotificationUseCaseImpl) bind CheckHasUnreadNotificationUseCase::class
}
