/*
 * Asks the unread-notification use case for a Boolean Result. In production builds, a thrown
 * exception becomes a Result.Error instead.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import java.util.concurrent.CancellationException

// Outside production builds failures are rethrown; cancellation is never swallowed.
internal suspend fun HomeScreenViewModel.checkForNewNotificationsResult(): Result<Boolean> = try {
    checkHasUnreadNotificationUseCase()
} catch (e: Exception) {
    // This check runs before the cancellation check, so non-production builds rethrow every
    // Exception unwrapped.
    if (!isProductionBuild()) throw e
    if (e is CancellationException) throw e
    Result.Error(UnhandledExceptionError(e))
}
