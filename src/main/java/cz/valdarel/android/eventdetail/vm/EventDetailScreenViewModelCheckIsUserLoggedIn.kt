/*
 * Asks the use case whether a user is logged in, passing its Result through; production builds
 * turn any thrown exception except cancellation into an UnhandledExceptionError result.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import java.util.concurrent.CancellationException

internal suspend fun EventDetailScreenViewModel.checkIsUserLoggedIn(): Result<Boolean> {
    return try {
        // Needs no event id, unlike the registration check.
        isUserLoggedInUseCase()
    } catch (e: Exception) {
        // Non-production builds fail fast; production wraps unexpected errors, but never swallows cancellation.
        if (!isProductionBuild()) throw e
        when (e) {
            is CancellationException -> throw e
            else -> Result.Error(UnhandledExceptionError(e))
        }
    }
}
