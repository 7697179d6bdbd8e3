/*
 * Stand-in for the kotlinx flow wrappers the coroutine steps collect from (flow sources, shared and
 * state streams, event sources) and for the small collectors they hand values to. Every call that
 * passes a continuation by hand runs the real suspend collect through runCps.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

typealias FlowSource = ValueStream
typealias EventSource = ValueStream

/** The scope's coroutine context, as a method. */
fun CoroutineScope.context(): kotlin.coroutines.CoroutineContext = coroutineContext

/** A flow read through collect (also named subscribe and drainTo by its callers). */
open class ValueStream(@JvmField val flow: Flow<Any?>) {
    fun collect(collector: FlowCollector<Any?>?, cont: Continuation<*>): Any? = runCps(cont) { flow.collect(collector!!) }
    fun subscribe(collector: FlowCollector<Any?>?, cont: Continuation<*>): Any? = collect(collector, cont)
    fun drainTo(collector: FlowCollector<Any?>?, cont: Continuation<*>): Any? = collect(collector, cont)
}

/** A hot stream: collecting it never ends normally. */
open class SharedValueStream(flow: SharedFlow<Any?>) : ValueStream(flow)

/** A stream of state values (the latest first); collectInto never ends normally on a StateFlow. */
class StateStream(flow: Flow<Any?>) : ValueStream(flow) {
    companion object {
        @JvmStatic
        fun collectInto(stream: StateStream, collector: FlowCollector<Any?>, cont: Continuation<*>): Any? =
            stream.collect(collector, cont)
    }
}

/** Sends every collected value into a channel (the producer of a channel flow). */
class ChannelCollector(private val sink: SendChannel<Any?>?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink!!.send(value)
}

/** Hands every collected value to its receiver. */
class StreamCollector(private val receiver: (Any?) -> Unit, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = receiver(value)
}

/**
 * Kind 3 (list, observable): keeps the latest items in the list and publishes a copy into the
 * observable. Kind 4 (presenter, scope): hands each update to the presenter.
 */
class CollectingCollector(private val first: Any?, private val second: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 4) {
            (first as Presenter).update(value)
            return
        }
        @Suppress("UNCHECKED_CAST") val list = first as MutableList<Any?>
        list.clear()
        if (value is Collection<*>) list.addAll(value) else list.add(value)
        (second as ObservableValue).setValue(ArrayList(list))
    }
}

/** Emits each element of a list, in order, into the flow collector of a flow builder. */
class BatchProcessor {
    fun process(list: List<*>, batch: FlowCollector<Any?>?, cont: Continuation<*>): Any? =
        runCps(cont) { for (e in list) batch!!.emit(e) }
}

object ScopeUtils {
    @JvmField val batchProcessor = BatchProcessor()
    @JvmStatic fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}

/** Collects the event source into the handler inside a child scope, so it waits for its children. */
class ScopedBlock(private val handler: FlowCollector<Any?>, private val source: EventSource, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = coroutineScope { source.flow.collect(handler) }
}

object Observers {
    /** Hands every value of the owner's state to the listener; never ends normally. */
    @JvmStatic fun observe(owner: StateStream, listener: FlowCollector<Any?>, cont: Continuation<*>): Any? =
        StateStream.collectInto(owner, listener, cont)
}
