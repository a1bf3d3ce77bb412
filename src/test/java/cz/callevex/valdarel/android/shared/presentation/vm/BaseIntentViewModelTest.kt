/*
 * Exercises the state setters and withUseCaseContext on a minimal view model whose applyIntent
 * does nothing. This isolates the base class behaviour.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseIntentViewModelTest {
    private data class CountState(val count: Int = 0, val label: String = "") : VmState

    private class CountViewModel : BaseIntentViewModel<CountState, VmIntent>(CountState()) {
        override suspend fun applyIntent(intent: VmIntent) {}
    }

    @Test
    fun everyStateFormReplacesTheState() {
        val vm = CountViewModel()
        // Trace: count becomes 1, then 1 + 1 = 2, then label "a", then 2 * 10 = 20, giving
        // CountState(20, "a").
        vm.setState(vm.getState().copy(count = 1))
        vm.setState { copy(count = count + 1) }
        vm.updateState { copy(label = "a") }
        vm.updateState { it.copy(count = it.count * 10) }
        assertEquals(CountState(20, "a"), vm.state)
    }

    @Test
    fun useCaseContextTurnsExceptionsIntoErrorsButRethrowsCancellation() = runBlocking {
        val vm = CountViewModel()
        // A thrown exception comes back as a Result.Error holding UnhandledExceptionError instead
        // of propagating.
        val result = vm.withUseCaseContext<Int> { throw IllegalStateException("boom") }
        assertTrue((result as Result.Error).error is UnhandledExceptionError)
        assertEquals(Result.Success(3), vm.withUseCaseContext { Result.Success(3) })
        // Cancellation must escape so that coroutine cancellation keeps working. runCatching only
        // captures it so the test can assert its type.
        val cancelled = runCatching { vm.withUseCaseContext<Int> { throw CancellationException("stop") } }
        assertTrue(cancelled.exceptionOrNull() is CancellationException)
    }
}
