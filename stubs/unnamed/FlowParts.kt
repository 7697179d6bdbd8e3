/*
 * Stand-ins for kotlinx flow internals under their renamed forms: TransformingTask (the safe collector
 * an onStart block emits through, closed after the block),
 * Pipe (mode 1's collector: runs the block once on the downstream before the first value, then forwards),
 * the collect-latest flow (LatestTransformFlow, LatestValueCollector), and the two readers the
 * renamed blocks call: a source reader (FlowPipeline) and a two-flow combining collector
 * (ModeCollectorJob's two collect loops).
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TransformingTask(private val downstream: FlowCollector<Any?>, @JvmField val context: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released: emit only from the block that received it" }
        downstream.emit(value)
    }

    fun release() {
        released = true
    }
}

class Pipe(private val ref: Text, private val downstream: FlowCollector<Any?>, private val block: suspend FlowCollector<Any?>.() -> Unit, variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (ref.element == null) {
            ref.element = downstream
            downstream.block()
        }
        downstream.emit(value)
    }
}

/* transformLatest: for each upstream value the transform runs, cancelling the one before it. */
class LatestTransformFlow<T, R>(val flow: Flow<T>, val transform: suspend FlowCollector<R>.(T) -> Unit) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) = coroutineScope(collectLatestBlock(this, collector))
}

class LatestValueCollector<T, R>(
    private val previous: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val owner: LatestTransformFlow<T, R>,
    private val downstream: FlowCollector<R>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        previous.element?.let {
            it.cancel(CancellationException("Child of the latest transform was cancelled"))
            it.join()
        }
        previous.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = transformValueBlock(owner, downstream, value))
    }
}

/* Reads a source's value and hands it to the block. */
object SourceValueReader : SourceReader {
    @Suppress("UNCHECKED_CAST")
    override fun read(source: Function0<Any?>, block: Function2<*, *, *>, cont: Continuation<Any?>): Any? =
        (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(source.invoke(), cont)
}

/* Collects two flows (one loop each) and emits combine(latest first, latest second) once both have a value. */
class CombinedCollector(
    private val first: Flow<Any?>,
    private val second: Flow<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val combine: suspend (Any?, Any?) -> Any?
) : DualCollector {
    private val lock = Mutex()
    private val latest = arrayOf<Any?>(this, this)

    private suspend fun take(i: Int, v: Any?) = lock.withLock {
        latest[i] = v
        if (latest[0] !== this && latest[1] !== this) downstream.emit(combine(latest[0], latest[1]))
    }

    override fun collectPrimary(cont: Continuation<Any?>): Any? = runCps(cont) { first.collect { take(0, it) } }

    override fun collectSecondary(cont: Continuation<Any?>): Any? = runCps(cont) { second.collect { take(1, it) } }
}
