/*
 * Stand-in for the gesture-detector internals of the UI toolkit that the pointer jobs use: drag
 * settings, the track model, the press state and press jobs, the hover and long-press blocks, and
 * the tap detector whose suspended frame is TapGesturesContinuation.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Drag axis: 0 both, 1 horizontal, 2 vertical. */
class GestureConfig(@JvmField val orientation: Int = 0)

class GestureFlags(@JvmField val startImmediately: Boolean = false)

/** Measured layout of a track; size packed with width in the high 32 bits, height in the low. */
class MeasuredNode(@JvmField val size: Long)

/** A track (slider) model: its layout (a MeasuredNode) and the state holding the fraction callback. */
class TrackModel(@JvmField var layout: Any?, @JvmField val fractionCallback: ReadableState)

object TrackConstants {
    @JvmField val DEFAULT = GestureConfig(1)
}

/** Press state of one gesture: reset at its start, then released or cancelled. */
class PressState {
    var released = false
        private set
    var cancelled = false
        private set

    fun reset() {
        released = false
        cancelled = false
    }

    fun release() {
        released = true
    }

    fun cancel() {
        cancelled = true
    }
}

/** A block called as invoke(receiver, continuation) whose body is an ordinary suspend function. */
abstract class BlockStep : Function2<Any?, Any?, Any?> {
    abstract suspend fun run(receiver: Any?)
    override fun invoke(p1: Any?, p2: Any?): Any? = runCps(p2 as Continuation<Any?>) { run(p1); Unit }
}

class PressStartAction(private val state: PressState, completion: Continuation<Any?>?, kind: Int) : BlockStep() {
    override suspend fun run(receiver: Any?) = state.reset()
}

/** kind 0 cancels the press, 1 releases it. */
class PressEndAction(private val state: PressState, completion: Continuation<Any?>?, private val kind: Int) : BlockStep() {
    override suspend fun run(receiver: Any?) = if (kind == 1) state.release() else state.cancel()
}

/** Runs the press handler with the state and the down position. */
class PressAction(
    private val handler: Function3<Any?, Any?, Any?, Any?>, private val state: PressState, private val down: PointerChange,
    completion: Continuation<Any?>?, kind: Int
) : BlockStep() {
    override suspend fun run(receiver: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { handler.invoke(state, PackedOffset(down.position), it) }
    }
}

/** Variant 2 shows the emitter's content (hover entered). */
class HoverJob(private val emitter: Emitter, completion: Continuation<Any?>?, private val variant: Int) : BlockStep() {
    override suspend fun run(receiver: Any?) = emitter.show()
}

/**
 * Long-press gesture of a tooltip: a touch or stylus down in the Initial pass that stays down for
 * the long-press timeout (by event uptime) launches the show on scope and is consumed.
 */
class QueryScope(private val scope: CoroutineScope, private val emitter: Emitter, completion: Continuation<Any?>?) :
    BlockStep() {
    override suspend fun run(receiver: Any?) {
        val events = receiver as PointerAwaitScope
        val down = events.firstDown(false, EventPass.Initial)
        if (down.type != 1 && down.type != 3) return
        val timeout = events.getConfiguration().longPressTimeout
        while (true) {
            val c = events.next().change(down.id) ?: return
            if (!c.pressed || c.isConsumed) return
            if (c.uptime - down.uptime >= timeout) {
                scope.launch { emitter.show() }
                c.consume()
                return
            }
        }
    }
}

/** Java completions that are not ResumeTargets are wrapped so the tap frame can take them. */
private class Relay(private val cont: Continuation<Any?>) : ResumeTarget {
    override val context get() = cont.context
    override fun resumeWith(result: Result<Any?>) = cont.resumeWith(result)
}

/**
 * Tap detector: every gesture runs the press-and-tap job (SessionCoordinatorJob variant 2) with
 * onPress and onTap; the frame keeps the arguments while the gesture loop runs. Double tap and
 * long press are kept in the frame only: no caller gives them.
 */
object TapGestures {
    @JvmStatic
    fun detect(scope: Any?, onDoubleTap: Any?, onLongPress: Any?, onPress: Any?, onTap: Any?, cont: Continuation<Any?>): Any? {
        val frame: TapGesturesContinuation
        if (cont is TapGesturesContinuation && cont.stateFlags and Int.MIN_VALUE != 0) {
            frame = cont
            frame.stateFlags = frame.stateFlags and Int.MAX_VALUE
        } else {
            frame = TapGesturesContinuation(cont as? ResumeTarget ?: Relay(cont))
        }
        when (frame.stateFlags) {
            0 -> {
                frame.argOne = scope
                frame.argTwo = onDoubleTap
                frame.argThree = onLongPress
                frame.argFour = onPress ?: PointerFunctions.NO_HANDLER
                frame.callback = onTap as Function1<Any?, Any?>?
                frame.stateFlags = 1
                val tap = frame.callback
                val job = SessionCoordinatorJob(
                    CoroutineScope(frame.context), frame.argFour as Function3<Any?, Any?, Any?, Any?>, { p: Any? -> tap?.invoke(p) },
                    PressState(), null, 2
                )
                val r = Gestures.awaitEach(frame.argOne as InputScope, job, frame)
                if (r === COROUTINE_SUSPENDED) return r
                return Unit
            }
            1 -> {
                Result<Any?>(frame.result).getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

object GestureDetector {
    /** Tap detection with only a tap handler. */
    @JvmStatic
    fun detectTaps(scope: PointerScope, handler: Any?, cont: Continuation<Any?>): Any? =
        TapGestures.detect(scope, null, null, PointerFunctions.NO_HANDLER, handler, cont)
}
