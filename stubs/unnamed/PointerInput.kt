/*
 * Stand-in for the pointer-input internals of the UI toolkit: the input node, the per-block await
 * scope (handler), the pointer event and change, the passes, and the wait helpers the gesture jobs
 * call with an explicit continuation. Events are made up by the caller and given to
 * InputNode.dispatch, which resumes each waiting block in the passes Initial, Main, Final.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

enum class EventPass { Initial, Main, Final }

/** Touch slop in pixels and long-press timeout in ms, as the device settings would give them. */
class ViewConfig(@JvmField val touchSlop: Float = 18f, @JvmField val longPressTimeout: Long = 500L) {
    val timeoutMillis: Long get() = longPressTimeout
}

/**
 * One pointer's change in an event; position is packed (x float bits high, y low). type: 1 touch,
 * 2 mouse, 3 stylus, 4 eraser.
 */
class PointerChange(
    val id: Long, val uptime: Long, val position: Long, val pressed: Boolean,
    val previousPosition: Long = position, val previousPressed: Boolean = pressed, val type: Int = 1
) {
    var isConsumed = false
    fun consume() { isConsumed = true }
    val kind: Int get() = type

    companion object {
        @JvmStatic fun pack(x: Float, y: Float): Long =
            (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        @JvmStatic fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
        @JvmStatic fun y(packed: Long): Float = Float.fromBits(packed.toInt())
    }
}
typealias Change = PointerChange

/** A pointer event: its changes and type (1 press, 2 release, 3 move, 4 enter, 5 exit, 6 scroll). */
class PointerEventData @JvmOverloads constructor(
    val changes: List<*>, val internal: Any?, val type: Byte = typeOf(changes)
)
typealias Update = PointerEventData

private fun typeOf(changes: List<*>): Byte {
    val c = changes.firstOrNull() as PointerChange? ?: return 3
    return if (c.pressed && !c.previousPressed) 1 else if (!c.pressed && c.previousPressed) 2 else 3
}

/** The scope a restricted pointer block runs in; it is also the block's completion. */
interface PointerAwaitScope : Continuation<Any?> {
    val node: InputNode
    fun getConfiguration(): ViewConfig
    /** Suspends until the next event reaches the given pass (Main when null); resumes with it. */
    fun awaitEvent(pass: EventPass?, cont: Continuation<Any?>): Any?
}
typealias EventScope = PointerAwaitScope

/** The receiver of pointer-input handlers. */
interface InputScope
typealias PointerScope = InputScope

/** A pointer-input node: runs blocks in await scopes and feeds them the events dispatched to it. */
class InputNode(@JvmField var config: ViewConfig = ViewConfig()) : InputScope {
    @JvmField var event = PointerEventData(emptyList<Any?>(), null)
    internal val handlers = ArrayList<PointerHandler>()

    /** Runs block with a new handler as receiver and completion; cont gets the block's result. */
    fun awaitEventScope(block: Function2<Any?, Continuation<Any?>, Any?>, cont: Continuation<Any?>): Any? =
        runCps(cont) { inScope(block) }

    internal suspend fun inScope(block: Function2<Any?, Continuation<Any?>, Any?>): Any? =
        suspendCancellableCoroutine { c ->
            val h = PointerHandler(this, c)
            handlers += h
            c.invokeOnCancellation { handlers -= h }
            val r = block.invoke(h, h)
            if (r !== COROUTINE_SUSPENDED) {
                handlers -= h
                c.resume(r)
            }
        }

    /** Delivers a made-up event to every waiting block, pass by pass. */
    fun dispatch(event: PointerEventData) {
        this.event = event
        for (pass in EventPass.entries) for (h in handlers.toTypedArray()) h.offer(pass, event)
    }
}

/** One block's await scope; also its completion, so its context is empty as restricted blocks need. */
class PointerHandler(override val node: InputNode, private val done: Continuation<Any?>) : PointerAwaitScope {
    private var waiting: Continuation<Any?>? = null
    private var pass = EventPass.Main
    override val context: CoroutineContext get() = EmptyCoroutineContext
    override fun getConfiguration() = node.config

    override fun awaitEvent(pass: EventPass?, cont: Continuation<Any?>): Any? {
        this.pass = pass ?: EventPass.Main
        waiting = cont
        return COROUTINE_SUSPENDED
    }

    fun offer(pass: EventPass, event: PointerEventData) {
        val c = waiting
        if (c != null && pass == this.pass) {
            waiting = null
            c.resume(event)
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        node.handlers -= this
        done.resumeWith(result)
    }
}

internal suspend fun PointerAwaitScope.next(pass: EventPass = EventPass.Main): PointerEventData =
    suspendCoroutineUninterceptedOrReturn<Any?> { awaitEvent(pass, it) } as PointerEventData

internal suspend fun PointerAwaitScope.firstDown(requireUnconsumed: Boolean, pass: EventPass): PointerChange {
    while (true) {
        val e = next(pass)
        if (e.changes.isNotEmpty() && e.changes.all {
                val c = it as PointerChange
                c.pressed && !c.previousPressed && !(requireUnconsumed && c.isConsumed)
            }) return e.changes[0] as PointerChange
    }
}

internal fun PointerEventData.change(id: Long) = changes.firstOrNull { (it as PointerChange).id == id } as PointerChange?

/** Repeats a block per gesture until cancelled, waiting for all pointers up between gestures. */
object Gestures {
    private val allUp: suspend PointerAwaitScope.() -> Any? = {
        while (node.event.changes.any { (it as PointerChange).pressed }) next(EventPass.Final)
        Unit
    }

    @JvmStatic
    fun awaitEach(scope: InputScope, block: Function2<Any?, Continuation<Any?>, Any?>, cont: Continuation<Any?>): Any? =
        runCps(cont) {
            val node = scope as InputNode
            while (true) {
                node.inScope(block)
                node.inScope(allUp as Function2<Any?, Continuation<Any?>, Any?>)
            }
        }
}

object PointerChecks {
    /** Changed to up and not consumed. */
    @JvmStatic fun isUp(c: PointerChange): Boolean = !c.isConsumed && c.previousPressed && !c.pressed
}

object ListFunctions {
    @JvmStatic fun firstItem(list: List<*>): Any? = list.first()
}

object PointerFunctions {
    /** A press handler that does nothing; compared by identity. */
    @JvmField val NO_HANDLER: Function3<Any?, Any?, Any?, Any?> = { _: Any?, _: Any?, _: Any? -> Unit }

    /** Waits for an event whose changes all went down (unconsumed if required); gives the first. */
    @JvmStatic
    fun awaitDown(scope: PointerAwaitScope, requireUnconsumed: Boolean, pass: EventPass, cont: Continuation<Any?>): Any? =
        runCps(cont) { scope.firstDown(requireUnconsumed, pass) }

    /** awaitDown with defaults: mask bit 1 = requireUnconsumed defaulted (true), else false; pass Main. */
    @JvmStatic
    fun awaitNextChange(scope: PointerAwaitScope, cont: Continuation<Any?>, mask: Int): Any? =
        awaitDown(scope, mask and 1 != 0, EventPass.Main, cont)

    /** The first change once all pointers are up, or null when a change is consumed first. */
    @JvmStatic
    fun awaitUpOrCancel(scope: PointerAwaitScope, pass: EventPass, cont: Continuation<Any?>): Any? =
        runCps(cont) {
            while (true) {
                val e = scope.next(pass)
                if (e.changes.all { PointerChecks.isUp(it as PointerChange) }) return@runCps e.changes[0]
                if (e.changes.any { (it as PointerChange).isConsumed }) return@runCps null
            }
        }

    /** Launches block on owner once job has finished. */
    @JvmStatic
    fun launchAfter(owner: CoroutineScope, job: Job, block: Function2<Any?, Any?, Any?>): Job =
        owner.launch(start = CoroutineStart.UNDISPATCHED) {
            job.join()
            callBlock(block, this)
        }
}

object GestureFunctions {
    /**
     * The rest of a drag after its first down: if callback (can-drag) accepts the down, waits for
     * slop along config's axis (unless flags start at once), then calls onGesture(change, packed
     * delta) for the slop move and each later move, and ends with onDrag(true) on up or
     * onDrag(false) on cancel.
     */
    @JvmStatic
    fun handleGesture(
        scope: PointerAwaitScope, down: PointerChange, callback: Function1<Any?, Any?>, config: GestureConfig,
        onGesture: Function2<Any?, Any?, Any?>, onDrag: Function1<Any?, Any?>, flags: GestureFlags, cont: Continuation<Any?>
    ): Any? = runCps(cont) {
        if (callback(down) != true) return@runCps Unit
        var start: PointerChange? = down
        if (!flags.startImmediately) {
            start = scope.slop(down.id, config.orientation, scope.getConfiguration().touchSlop, Long.MAX_VALUE) { c, over ->
                onGesture(c, over)
            }
        } else onGesture(down, 0L)
        if (start == null) return@runCps Unit
        start.consume()
        onDrag(scope.follow(start.id) { c ->
            val dx = PointerChange.x(c.position) - PointerChange.x(c.previousPosition)
            val dy = PointerChange.y(c.position) - PointerChange.y(c.previousPosition)
            c.consume()
            onGesture(c, PointerChange.pack(if (config.orientation == 2) 0f else dx, if (config.orientation == 1) 0f else dy))
        })
        Unit
    }

    /** Horizontal slop for pointer id (a mouse needs 1/8 of touch slop); callback gets the x over-slop. */
    @JvmStatic
    fun awaitSlopWithType(scope: PointerAwaitScope, id: Long, type: Int, callback: PointerLambda, cont: Continuation<Any?>): Any? =
        runCps(cont) {
            val slop = scope.getConfiguration().touchSlop * (if (type == 2) 0.125f else 1f)
            scope.slop(id, 1, slop, Long.MAX_VALUE) { c, over -> callback(c, PointerChange.x(over)) }
        }

    /** Touch slop for the current down within timeout (on event uptime); callback gets the packed over-slop. */
    @JvmStatic
    fun awaitSlop(scope: PointerAwaitScope, timeout: Long, callback: PointerLambda, cont: Continuation<Any?>): Any? =
        runCps(cont) {
            val down = scope.node.event.changes.firstOrNull { (it as PointerChange).pressed } as PointerChange?
                ?: return@runCps null
            scope.slop(down.id, 0, scope.getConfiguration().touchSlop, down.uptime + timeout) { c, over -> callback(c, over) }
        }

    /** Calls onChange on each move of pointer id; true when it lifts, false when cancelled. */
    @JvmStatic
    fun dragUntilUp(scope: PointerAwaitScope, id: Long, onChange: ChangeLambda, cont: Continuation<Any?>): Any? =
        runCps(cont) { scope.follow(id) { onChange(it) } }
}

/** Waits until pointer id moved past slop on axis (0 both, 1 x, 2 y); null if it lifted, was consumed or late. */
private suspend fun PointerAwaitScope.slop(
    id: Long, axis: Int, slop: Float, deadline: Long, onSlop: (PointerChange, Long) -> Unit
): PointerChange? {
    var dx = 0f
    var dy = 0f
    while (true) {
        val c = next().change(id) ?: return null
        if (!c.pressed || c.isConsumed || c.uptime > deadline) return null
        dx += PointerChange.x(c.position) - PointerChange.x(c.previousPosition)
        dy += PointerChange.y(c.position) - PointerChange.y(c.previousPosition)
        val d = when (axis) { 1 -> Math.abs(dx); 2 -> Math.abs(dy); else -> Math.hypot(dx.toDouble(), dy.toDouble()).toFloat() }
        if (d >= slop && d > 0f) {
            val f = (d - slop) / d
            onSlop(c, PointerChange.pack(if (axis == 2) 0f else dx * f, if (axis == 1) 0f else dy * f))
            return c
        }
    }
}

/** Follows pointer id: onMove on each move; true when it lifts, false when it is consumed or gone. */
private suspend fun PointerAwaitScope.follow(id: Long, onMove: (PointerChange) -> Unit): Boolean {
    while (true) {
        val c = next().change(id) ?: return false
        if (c.isConsumed) return false
        if (!c.pressed) return true
        if (c.position != c.previousPosition) onMove(c)
    }
}

/** Slop callbacks: label 10 stores the Float over-slop in a Ref.FloatRef, 21 the packed one in a LongHolder. */
class PointerLambda(private val target: Any?, private val label: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (label == 10) (target as Ref.FloatRef).element = p2 as Float else (target as LongHolder).value = p2 as Long
        return Unit
    }
}

/** Drag callback (label 17): onChange(change, its x movement). */
class ChangeLambda(private val onChange: Function2<Any?, Any?, Any?>, private val label: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val c = p1 as PointerChange
        return onChange(c, PointerChange.x(c.position) - PointerChange.x(c.previousPosition))
    }
}

class LongHolder(@JvmField var value: Long = 0x7FC000007FC00000L)

enum class DragOutcome { Drag, Up, Cancel }
