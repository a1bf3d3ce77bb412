/*
 * Removes a tracked runner, given by bib string, from the event held in state through the removal
 * use case. In production builds, unexpected exceptions become a Result error; in other builds
 * they propagate.
 */
package cz.valdarel.android.livetracking.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.livetracking.domain.usecase.RemoveTrackedRunnerUseCase
import java.util.concurrent.CancellationException

internal suspend fun LiveTrackingViewModel.deleteTrackedRunnerBlock(
    bibString: String
): Result<Unit> {
    return try {
        val params = RemoveTrackedRunnerUseCase.Params(
            bibString = bibString,
            eventId = state.event?.id ?: 0
        )
        removeTrackedRunner(params)
    } catch (e: Exception) {
        if (!isProductionBuild()) throw e
        // This check runs only in production builds, so cancellation still reaches the caller
        // there instead of being turned into an error result.
        if (e is CancellationException) throw e
        Result.Error(UnhandledExceptionError(e))
    }
}
