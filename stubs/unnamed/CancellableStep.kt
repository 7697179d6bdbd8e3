/*
 * Stand-in for the cancellable continuation of kotlinx coroutines and for the change-source slot a
 * producer publishes its listener into: the wait ends only by cancellation of the waiting job, and
 * the release handler then takes the listener back out.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

object ContinuationHelpers {
    @JvmStatic fun intercepted(cont: Continuation<Any?>): Continuation<Any?> = cont.intercepted()
}

/** Suspends its delegate until the delegate's job is cancelled, then runs the cancellation handler. */
class CancellableStep(private val mode: Int, private val delegate: Continuation<Any?>) {
    private val cause = AtomicReference<Throwable?>(null)
    private val suspended = AtomicInteger(0) // 0 undecided, 1 suspended, 2 cancelled before suspending
    private var handler: ((Throwable?) -> Unit)? = null

    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        delegate.context[Job]?.invokeOnCompletion(onCancelling = true) { e -> cancel(e ?: CancellationException()) }
    }

    fun invokeOnCancellation(h: (Throwable?) -> Unit) {
        handler = h
        cause.get()?.let { h(it) }
    }

    private fun cancel(e: Throwable) {
        if (!cause.compareAndSet(null, e)) return
        handler?.invoke(e)
        if (!suspended.compareAndSet(0, 2)) delegate.resumeWith(Result.failure(e))
    }

    fun getResult(): Any? {
        if (suspended.compareAndSet(0, 1)) return COROUTINE_SUSPENDED
        throw cause.get()!!
    }
}

/** A source of changes with one slot a listener is published into. */
class ChangeSource {
    @JvmField val slot = Slot()

    class Slot {
        @JvmField val anchor = Anchor()
        @JvmField val current = AtomicReference<Any?>(null)
    }

    /** Counts the holders keeping the slot alive. */
    class Anchor {
        @JvmField val holders = AtomicInteger()
        fun retain() = holders.incrementAndGet()
        fun release() = holders.decrementAndGet()
    }
}

class SlotListener(@JvmField val slot: ChangeSource.Slot, @JvmField val anchor: ChangeSource.Anchor)

/** On cancellation takes the published listener out of the source's slot and releases its anchor. */
class ReleaseHandler(private val scope: ProducerScope<Any?>, private val source: ChangeSource, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val slot = source.slot
        val listener = slot.current.get()
        if (listener is SlotListener && slot.current.compareAndSet(listener, null)) listener.anchor.release()
    }
}
