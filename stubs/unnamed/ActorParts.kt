/*
 * Stand-in for DataStore's lock and message actor internals: the mutex under ScopedMutex, its data
 * version counter, the (empty) update-notification flow, the update request a write sends, and the
 * actor that drains its queue with one consumer (MultiStepCoroutine variant 6).
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class MutexLock : Mutex by Mutex()

/* A counter starting at 0 (n is the kind of the holder, not read). */
class Counted(n: Int) {
    @JvmField
    val state: Any = AtomicInteger()
}

/* A flow block that emits nothing. */
class Slot(arity: Int, completion: Continuation<*>?, kind: Int) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(c: FlowCollector<Unit>) {}
}

/* The flow its block builds. */
class Cache(block: Slot, kind: Int) : Flow<Unit> by flow({ block(this) })

/* Runs a continuation-taking block while holding the lock; its value or COROUTINE_SUSPENDED. */
fun ScopedMutex.withLock(cont: Continuation<*>, block: Any): Any? = runCps(cont) { withPermit { runJavaBlock(block) } }

/* An update: the transform, the cache state it was sent in, and the sender's context. */
class UpdateRequest(@JvmField val transform: Function2<*, *, *>, @JvmField val lastState: Outcome?, @JvmField val callerContext: CoroutineContext)

class SharedHolder(@JvmField val value: AtomicInteger)

class ScopeHolder(@JvmField val context: CoroutineContext)

/* receive with the continuation passed by hand. */
fun <E> ReceiveChannel<E>.receive(cont: Continuation<*>): Any? = runCps(cont) { receive() }

/* Messages go to the queue; the first pending one starts the drain loop, which runs until none is left. */
class MessageActor(scope: CoroutineScope, @JvmField val consumer: Function2<Any?, Continuation<Any?>, Any?>) {
    private val launcher = scope
    @JvmField val scope = ScopeHolder(scope.coroutineContext)
    @JvmField val queue: Channel<Any?> = Channel(Channel.UNLIMITED)
    @JvmField val remaining = SharedHolder(AtomicInteger())

    @Suppress("UNCHECKED_CAST")
    fun offer(message: Any?) {
        queue.trySend(message)
        if (remaining.value.getAndIncrement() == 0) {
            launcher.launch(block = MultiStepCoroutine(this, null, 6) as suspend CoroutineScope.() -> Unit)
        }
    }
}
