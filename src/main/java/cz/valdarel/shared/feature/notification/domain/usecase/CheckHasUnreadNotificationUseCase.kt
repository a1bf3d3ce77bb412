package cz.valdarel.shared.feature.notification.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult

/**
 * True when a notification was sent after the notifications were last read.
 */
interface CheckHasUnreadNotificationUseCase : UseCaseResult<Unit, Boolean>
