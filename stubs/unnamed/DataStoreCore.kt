/*
 * Stand-in for the DataStore core: one value kept whole in a file, read on first use (state cache),
 * replaced under the coordinator lock (ScopedMutex, whose counter is the data version) and written
 * back as bytes; the read states (Outcome family) and the blocks its read and update paths run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

typealias TransformStep = FlowPipeline
typealias ReadFailedState = Failure

/* What the cache holds: no read yet, the data with its version, a failed read, or the store closed. */
sealed class Outcome
object UninitializedState : Outcome()
object InvalidState : Outcome()
class DataState(@JvmField val value: Any?, @JvmField val version: Int) : Outcome()
class Failure(error: Throwable?, @JvmField val version: Int) : Outcome() {
    val error: Throwable = error!!
}
class FinalState(@JvmField val error: Throwable) : Outcome()

/* A read state with whether the coordinator lock was held for it. */
class OutcomeEntry(@JvmField val outcome: Outcome?, @JvmField val flag: Boolean)

class StateCache {
    val states = MutableStateFlow<Outcome>(UninitializedState)

    fun currentState(): Outcome = states.value
}

/* file: where the bytes live; decode turns the bytes (null: no file yet) into the value, encode the value into bytes. */
class DataStoreCore(val file: File, private val decode: (ByteArray?) -> Any?, private val encode: (Any?) -> ByteArray) {
    val cache = StateCache()
    private val lock = ScopedMutex(file.path)

    fun coordinator(): ScopedMutex = lock

    fun scopedMutex(): ScopedMutex = lock

    val version: Int
        get() = lock.count ?: 0

    /* The data now and after every change; a failed read ends the flow with its error. */
    val data: Flow<Any?> = cache.states.transform { s ->
        when (s) {
            is UninitializedState -> performAction()
            is DataState -> emit(s.value)
            is Failure -> throw s.error
            is FinalState -> throw s.error
            else -> {}
        }
    }

    /* Reads the file into the cache unless it is loaded. */
    suspend fun performAction() {
        if (cache.currentState() !is DataState) runCps2 { ReloadTask(this, null).invoke(it) }
    }

    fun readBytes(): Any? = decode(if (file.exists()) file.readBytes() else null)

    /* Reads the file through the failure-capturing read; a failure is kept in the cache as a Failure and thrown. */
    suspend fun reload(): Any? {
        val s = (runCps2 { CatchingCollector(this, FallbackBlock(this, true, null), true, null).invoke(it) } as OutcomeEntry).outcome!!
        cache.states.value = s
        if (s is Failure) throw s.error
        return (s as DataState).value
    }

    /* Reads the data; the version is what block (the version getter) gives for the lock flag. */
    fun execute(lockHeld: Boolean, block: FallbackBlock, cont: Continuation<Any?>): Any? = runCps(cont) {
        val value = readBytes()
        DataState(value, (runCps2 { (block.create(lockHeld, it) as FallbackBlock).invokeSuspend(Result.success(Unit)) } as Number).toInt())
    }

    /* Writes the value's bytes (through a temp file, then a rename) and counts a new version. */
    suspend fun writeData(value: Any?, updateCache: Boolean): Int {
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeBytes(encode(value))
        if (!tmp.renameTo(file)) throw java.io.IOException("Unable to rename $tmp to $file")
        val v = (lock.counter.state as AtomicInteger).incrementAndGet()
        if (updateCache) cache.states.value = DataState(value, v)
        return v
    }

    /* Runs transform on the current data in callerContext and writes its result when it differs. */
    suspend fun transformAndWrite(callerContext: CoroutineContext, transform: Function2<*, *, *>): Any? {
        val cur = (cache.currentState() as? DataState)?.value ?: reload()
        val next = withContext(callerContext) { (transform as suspend (Any?) -> Any?)(cur) }
        if (next != cur) writeData(next, true)
        return next
    }

    /* Updates go as messages to one actor, whose consumer applies each (MultiStepCoroutine variant 2) in turn. */
    private val actor by lazy { MessageActor(CoroutineScope(Dispatchers.IO + SupervisorJob()), Consumer()) }

    private class UpdateMessage(@JvmField val request: UpdateRequest, @JvmField val ack: CompletableDeferred<Any?>)

    private inner class Consumer : Function2<Any?, Continuation<Any?>, Any?> {
        override fun invoke(message: Any?, cont: Continuation<Any?>): Any? = runCps(cont) {
            val m = message as UpdateMessage
            m.ack.completeWith(runCatching { runCps2 { MultiStepCoroutine(this@DataStoreCore, m.request, null, null).invoke(null, it) } })
        }
    }

    /* Replaces the data with transform(data) under the lock and writes it; gives the new data. */
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        val ack = CompletableDeferred<Any?>()
        val ctx = currentCoroutineContext().minusKey(Job)
        actor.offer(UpdateMessage(UpdateRequest(transform as Function2<*, *, *>, cache.currentState(), ctx), ack))
        return ack.await()
    }
}

/* The scoped callback of the owner's lock: the data version it counts. */
suspend fun ScopedMutex.callback(): Any? = count

/* Calls a block that takes the continuation by hand. */
suspend fun runCps2(block: (Continuation<Any?>) -> Any?): Any? = suspendCoroutineUninterceptedOrReturn { block(it) }

/* The version getter a read falls back to: the owner's version (lock flag carried, not needed to read it). */
class FallbackBlock(@JvmField val owner: DataStoreCore, @JvmField val lockHeld: Boolean, completion: Continuation<Any?>?) : SuspendLambda(1, completion) {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FallbackBlock(owner, value as Boolean, completion as Continuation<Any?>) as Continuation<Unit>

    public override fun invokeSuspend(result: Result<Any?>): Any? = owner.version
}

/* Re-reads the store into its cache. */
class ReloadTask(private val store: DataStoreCore, completion: Continuation<*>?) : Function1<Continuation<Any?>, Any?> {
    override fun invoke(cont: Continuation<Any?>): Any? = runCps(cont) { store.reload() }
}

object SuspendCalls {
    fun run(block: Function1<Continuation<Any?>, Any?>, cont: Continuation<Any?>): Any? = block(cont)
}

/* The transform of an update, run in a scope of its own under the owner. */
class Guarded(private val owner: DataStoreCore, private val context: CoroutineContext, private val block: Function2<*, *, *>, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.transformAndWrite(context, block)
}

/* Waits until the holder holds a value. */
class HolderTask(private val holder: Holder, private val variant: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = holder.state.first { it != null }
}

/* Applies block to the holder's value and keeps the result in the holder. */
class Transformed(private val block: suspend (Any?) -> Any?, private val holder: Holder, completion: Continuation<Any?>?, private val variant: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = block(holder.value).also { holder.update(it) }
}

object Concurrency {
    /* Runs both blocks side by side and returns when both are done. */
    fun runPair(a: HolderTask, b: Transformed, cont: Continuation<Any?>): Any? = runCps(cont) {
        coroutineScope { launch { a() }; launch { b() } }
        Unit
    }

    /* Runs the block in a new scope and gives its value. */
    fun scoped(block: Guarded, cont: Continuation<Any?>): Any? = runCps(cont) { coroutineScope(block) }
}

/* An init-time update's transform. */
fun interface DataTransform {
    suspend fun transform(value: Any?): Any?
}
