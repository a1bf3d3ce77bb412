/*
 * Creates a single application-wide coroutine scope on the Default dispatcher, which lives until
 * onApplicationFinished cancels it.
 */
package cz.valdarel.shared.common.provider

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class ApplicationCoroutineScopeProvider() :
    ApplicationCoroutineScope {

    /**
     * With SupervisorJob, a failing child coroutine does not cancel its siblings or the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    override fun getScope(): CoroutineScope {
        return scope
    }

    /**
     * Once cancelled, the scope stays cancelled, and any coroutine launched on it later is
     * cancelled at once.
     */
    fun onApplicationFinished() {
        scope.cancel("Application finished", CancellationException("Application finished"))
    }
}
