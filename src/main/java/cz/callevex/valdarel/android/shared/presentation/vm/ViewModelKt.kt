/*
 * Runs a use case block on a dispatcher, Default unless one is given, and in production builds
 * turns its unexpected exceptions into Result.Error while letting cancellation propagate.
 */
@file:JvmName("ViewModelKt")

package cz.callevex.valdarel.android.shared.presentation.vm

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <T> BaseIntentViewModel<*, *>.withUseCaseContext(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    crossinline block: suspend CoroutineScope.() -> Result<T>
): Result<T> = withContext(dispatcher) {
    try {
        block()
    } catch (e: Exception) {
        if(isProductionBuild()) {
            // Cancellation is rethrown so the calling coroutine still stops instead of receiving
            // an error result.
            if(e is CancellationException) {
                throw e
            }

            Result.Error(UnhandledExceptionError(e))
        } else {
            throw e
        }
    }
}

fun isProductionBuild(): Boolean {
    return true
}
