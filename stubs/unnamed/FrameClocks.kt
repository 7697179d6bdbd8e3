/*
 * Stand-in for the monotonic frame clock of the UI runtime: a coroutine-context element that waits
 * for the next frame and calls the frame callback with the frame time in nanoseconds.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay

/** Frames every frameMillis (16 ms, about 60 per second, unless told otherwise). */
open class FrameClock(private val frameMillis: Long = 16L) : AbstractCoroutineContextElement(FrameClock) {
    companion object Key : CoroutineContext.Key<FrameClock> {
        @JvmField val DEFAULT = FrameClock()
    }

    open suspend fun awaitFrame(): Long {
        delay(frameMillis)
        return System.nanoTime()
    }

    /** Waits for the next frame and returns what onFrame gives for its time. */
    fun withFrame(cont: Continuation<*>, onFrame: (Long) -> Any?): Any? = runCps(cont) { onFrame(awaitFrame()) }
}

object FrameClocks {
    /** The context's frame clock, or the shared default clock when the context has none. */
    @JvmStatic fun clockOf(ctx: CoroutineContext): FrameClock = ctx[FrameClock] ?: FrameClock.DEFAULT
}

/** Frame callback of a per-frame loop; gives back the frame time. */
class FrameCallback(private val kind: Int) : (Long) -> Any? {
    override fun invoke(frameNanos: Long): Any? = frameNanos
}

/** Key of a context element that does not allow frame waits (an infinite-animation policy). */
object ContextKeys {
    @JvmField val UNSUPPORTED: CoroutineContext.Key<CoroutineContext.Element> = object : CoroutineContext.Key<CoroutineContext.Element> {}
}
