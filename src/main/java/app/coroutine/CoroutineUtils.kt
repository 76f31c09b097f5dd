/*
 * Starts suspend blocks directly on the calling thread without dispatching, using
 * kotlinx.coroutines internals that the file-level suppression makes reachable.
 * startCoroutineUndispatched installs the completion's thread context only around the synchronous
 * part, and reports an immediate result or exception to the completion. invokeAndAwait instead
 * returns an immediate result or COROUTINE_SUSPENDED, or throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> startCoroutineUndispatched(
    block: suspend (R) -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val wrapperCompletion = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        val contextState = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, wrapperCompletion)
        } finally {
            restoreThreadContext(context, contextState)
        }
    } catch (e: Throwable) {
        // Just resume in this case
        wrapperCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapperCompletion.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> invokeAndAwait(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // A finished block still completes the scope coroutine, which may have to wait for child jobs.
    // In that case the caller suspends too.
    val state = coroutine.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}
