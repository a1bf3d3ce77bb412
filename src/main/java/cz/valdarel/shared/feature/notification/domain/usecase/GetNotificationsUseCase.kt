/*
 * Parameterless use case contract whose Result holds the list of user notifications.
 */
package cz.valdarel.shared.feature.notification.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.model.feature.notification.domain.UserNotification

interface GetNotificationsUseCase : UseCaseResultNoParams<List<UserNotification>>
