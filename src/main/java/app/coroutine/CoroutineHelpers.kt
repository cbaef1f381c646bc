@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] on the current thread without dispatching and resumes [completion] with its result,
 * unless the block suspended.
 */
internal fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    // The probe hook may wrap the continuation; every resume below goes through the returned one
    // so debug probes see the result.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The thread context elements of the completion are installed only around the block call
        // and restored in finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion instead of propagating to the caller;
        // the early return skips the success path.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }

    // When the block suspended, it resumes the completion itself later, so resuming here would
    // deliver a result twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Same as [invokeAndAwaitUndispatched], but a timeout of [coroutine] itself does not throw:
 * the block's own result is returned instead.
 */
internal fun <T, R> invokeAndAwaitUndispatchedChecked(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    // Completion runs once; children still active leave the state pending.
    val state = coroutine.makeCompletingOnce(result)
    // Children are still running; the result will be delivered later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED

    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised for this very coroutine is swallowed; a timeout from an outer
        // scope still propagates.
        if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
            // The block's own outcome wins: its exception is rethrown, otherwise its raw result is
            // returned.
            if (result is CompletedExceptionally) throw result.cause
            return result
        }
        throw cause
    }
    return unboxState(state)
}

/**
 * Runs [block] without dispatching and completes [coroutine] with its result; returns the
 * unboxed result or [COROUTINE_SUSPENDED] if it is not available yet.
 */
internal fun <T, R> invokeAndAwaitUndispatched(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = coroutine.makeCompletingOnce(result)
    // Children are still running; the result will be delivered later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED

    // Any exceptional completion, including a timeout of this coroutine, is rethrown here.
    if (state is CompletedExceptionally) throw state.cause
    return unboxState(state)
}
