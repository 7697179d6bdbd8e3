/*
 * Stand-ins for small coroutine-side pieces of the UI toolkit and of Room used by the coroutine
 * steps: the input lock (a mutator mutex) and its activity flag, the background block kept beside
 * an action, a transaction with its committed flag, the transaction context key and block, a scroll
 * request with its packed-offset scaling, and the lazy list's prefetch handle.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.sync.Mutex

class ActivityFlag(@Volatile @JvmField var active: Boolean = false) {
    fun isSet(): Boolean = active
}

/** One holder at a time; acquire waits until the lock is free and records the holder's priority. */
class InteractionController {
    private val mutex = Mutex()
    @Volatile @JvmField var priority: InputPriority? = null

    fun acquire(priority: InputPriority, cont: Continuation<*>): Any? = runCps(cont) {
        mutex.lock()
        this.priority = priority
    }

    fun isHeld(): Boolean = mutex.isLocked

    fun release() {
        priority = null
        mutex.unlock()
    }
}

/** Kept running beside an action until the action's end cancels it. */
class BackgroundBlock(private val arity: Int, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = awaitCancellation()
}

class Transaction {
    @JvmField val status = Status()

    class Status {
        @JvmField val committed = AtomicBoolean(false)
    }
}

/** Marks a coroutine context as running inside a database transaction. */
class TransactionElement : AbstractCoroutineContextElement(TransactionElementKey.KEY)

object TransactionElementKey {
    @JvmField val KEY: CoroutineContext.Key<TransactionElement> = object : CoroutineContext.Key<TransactionElement> {}
}

/** A suspend block run as the body of a transaction. */
class TransactionBlock(private val block: suspend () -> Any?) {
    fun execute(cont: Continuation<Any?>): Any? = block.startCoroutineUninterceptedOrReturn(cont)
}

/** A request to scroll by a packed offset (x high 32 bits, y low 32 bits, as float bits). */
class ScrollRequest(@JvmField val delta: Long, @JvmField val reverse: Boolean)

/** Scaling of a packed offset: the offset helpers' times under the name the scroll request uses. */
object Offsets {
    @JvmStatic fun scale(packed: Long, factor: Float): Long = PackedOffset.times(packed, factor)
}

/** A lazy list's prefetch source: its handle caches items loaded ahead of being shown. */
class CachePrefetch(load: (Int) -> Any?) {
    @JvmField val source = PrefetchSource(PrefetchHandle(load))

    class PrefetchSource(@JvmField val handle: PrefetchHandle)

    class PrefetchHandle(@JvmField val load: (Int) -> Any?) {
        @JvmField val cache = HashMap<Int, Any?>()
    }
}

object Prefetcher {
    /** Loads the item at index into the handle's cache unless it is there already. */
    @JvmStatic fun prefetch(handle: CachePrefetch.PrefetchHandle, index: Int) {
        if (!handle.cache.containsKey(index)) handle.cache[index] = handle.load(index)
    }
}
