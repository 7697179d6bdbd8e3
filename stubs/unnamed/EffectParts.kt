/*
 * Stand-in for small UI-runtime and kotlinx pieces the launched effects use: a frame callback,
 * withContext with the continuation passed by hand and the dispatchers it switches to, the cursor
 * blink state, and an indication painter that draws the interaction events it receives.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/* A frame lambda that only marks the frame (nothing reads its result). */
class FrameTask(private val kind: Byte) : (Long) -> Any? {
    override fun invoke(frameMillis: Long): Any? = Unit
}

/* Hands the frame time to its task in milliseconds. */
class FrameHandler(private val task: FrameTask, private val kind: Byte) : (Long) -> Any? {
    override fun invoke(frameNanos: Long): Any? = task(frameNanos / 1_000_000L)
}

/* Thrown when a wait that only ends by cancellation resumes normally. */
class UnreachableResumeException : RuntimeException()

object ContextSwitch {
    /* Runs the two-argument block (scope receiver) in ctx; its value or COROUTINE_SUSPENDED. */
    fun withContext(ctx: CoroutineContext, block: Any, cont: Continuation<*>): Any? =
        runCps(cont) { kotlinx.coroutines.withContext(ctx) { callBlock(block, this) } }
}

object IoDispatchers {
    val io: CoroutineContext get() = Dispatchers.IO
}

object DefaultDispatchers {
    val default: CoroutineContext get() = Dispatchers.Default
}

/* A text cursor's blink: its alpha state, and whether the field is focused (blinking). */
class Blinker(@JvmField val alpha: Registry, @JvmField var active: Boolean)

typealias PaintEvent = Event

class Density(@JvmField val density: Float) {
    fun toPx(dp: Float): Float = dp * density
}

/* Draws each received interaction event on target with onDraw; job is the running draw loop. */
class Painter(@JvmField var density: Density, @JvmField var target: Any?, private val onDraw: suspend (Any?, PaintEvent, Float, Float) -> Unit) {
    @JvmField var job: Job? = null
    @JvmField val events = Channel<PaintEvent>(Channel.UNLIMITED)

    fun draw(target: Any?, event: PaintEvent, width: Float, minWidth: Float, cont: Continuation<*>): Any? =
        runCps(cont) { onDraw(target, event, width, minWidth) }
}
