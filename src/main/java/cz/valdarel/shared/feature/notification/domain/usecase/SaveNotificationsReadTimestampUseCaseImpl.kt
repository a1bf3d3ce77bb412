/*
 * Stores the current instant in epoch milliseconds as the read timestamp. The unread check
 * compares against this value. The result is Success wrapping whatever the save returns.
 */
package cz.valdarel.shared.feature.notification.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import kotlinx.datetime.Clock

class SaveNotificationsReadTimestampUseCaseImpl(
    private val configRepository: ConfigRepository,
) : SaveNotificationsReadTimestampUseCase {
    override suspend fun invoke(): Result<Unit> =
        Result.Success(configRepository.saveNotificationsReadTimestamp(Clock.System.now().toEpochMilliseconds()))
}
