package cz.valdarel.shared.feature.notification.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

/**
 * Marks every notification sent until now as read.
 */
interface SaveNotificationsReadTimestampUseCase : UseCaseResultNoParams<Unit>
