/*
 * Hands coroutine blocks to the shared dispatcher in DispatcherHolder with
 * DispatcherDefaults.taskContext, passing false as the last argument from dispatch and true from
 * dispatchYield. limitedParallelism returns this object itself when the requested value is at or
 * above the maximum.
 */
package coroutines.dispatch

import coroutines.checks.ParallelismChecks

import pe.h0_2

import rb.g_2

internal object UnconfinedDispatcher : h0_2() {

    override fun limitedParallelism(parallelism: Int): h0_2 {
        ParallelismChecks.check(parallelism)
        // At or above the maximum this dispatcher already serves the request itself
        if (parallelism >= DispatcherDefaults.maxParallelism) return this
        return super.limitedParallelism(parallelism)
    }

    override fun dispatch(context: g_2, block: Runnable) {
        DispatcherHolder.dispatcher.dispatch(block, DispatcherDefaults.taskContext, false)
    }

    override fun dispatchYield(context: g_2, block: Runnable) {
        DispatcherHolder.dispatcher.dispatch(block, DispatcherDefaults.taskContext, true)
    }
}
