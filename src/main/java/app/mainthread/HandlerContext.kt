/*
 * Opts in to the internal and experimental coroutine APIs used here, such as resumeUndispatched.
 * Blocks and delayed resumes are posted to the handler.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext

/**
 * A HandlerDispatcherBase over a Handler: coroutines run on the handler's looper, delays are
 * posted to it. The immediate one runs in place when already on that looper.
 */
class HandlerContext(private val handler: Handler, private val invokeImmediately: Boolean = false) : HandlerDispatcherBase() {

    /**
     * The immediate copy is its own immediate, so the chain stops after one step.
     */
    override val immediate: HandlerContext = if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * A plain context always posts; the immediate one posts only when called off the handler's
     * looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The delay is capped so that adding it to the handler's uptime clock cannot overflow.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // A cancelled delay removes its pending block, so that block never resumes.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
