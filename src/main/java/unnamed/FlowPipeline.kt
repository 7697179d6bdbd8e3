/*
 * One suspend block class covers three jobs picked by mode, and each runs once, with a resumed
 * flag marking the resume after suspension. Mode 0 updates a Holder with second and then runs a
 * HolderTask and a Transformed block as a pair through Concurrency.runPair. Mode 1 runs a Guarded
 * block over a DataStoreCore, a CoroutineContext and the transform inside Concurrency.scoped and returns
 * its value. Any other mode reads second as a Function0 with a Reader, passing transform as the
 * callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class FlowPipeline : SuspendLambda, Function1<Continuation<Any?>, Any?> {

    val first: Any?
    val second: Any?
    val transform: Function<Any?>?
    val mode: Byte

    /**
     * Builds a fresh instance with the same fields, so each call gets its own resumed flag.
     */
    override fun invoke(p1: Continuation<Any?>): Any? {
        return FlowPipeline(
            first, second, transform, p1, mode).invokeSuspend(Result.success(Unit))
    }

    var resumed = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {

            0.toByte() -> {
                val holder = first as Holder
                if (!resumed) {
                    result.getOrThrow()
                    // The update happens before the pair starts and only on the first run, so a
                    // resume does not apply second again.
                    holder.update(second)
                    resumed = true
                    if (Concurrency.runPair(HolderTask(holder, 3), Transformed(transform as suspend (Any?) -> Any?, holder, null, 4), this) === COROUTINE_SUSPENDED)
                        return COROUTINE_SUSPENDED
                    return Unit
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                    return Unit
                }
            }

            1.toByte() -> {
                val store = first as DataStoreCore
                if (!resumed) {
                    result.getOrThrow()
                    resumed = true
                    // Unlike mode 0, the value that scoped returns becomes this block's result,
                    // whether it comes back at once or arrives later through result.
                    val result = Concurrency.scoped(Guarded(store, second as CoroutineContext, transform as Function2<*, *, *>, null), this)
                    if (result === COROUTINE_SUSPENDED)
                        return COROUTINE_SUSPENDED
                    return result
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    return result.getOrThrow()
                }
            }

            else -> if (!resumed) {
                result.getOrThrow()
                resumed = true
                val result = (first as SourceReader).read(second as Function0<Any?>, transform as Function2<*, *, *>, this)
                if (result === COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
                return result
            } else {
                check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                return result.getOrThrow()
            }
        }
    }

    constructor(first: Any?,
                second: Any?,
                transform: Function<Any?>?,
                completion: Continuation<Any?>?,
                mode: Byte)
        : super(1, completion) {
        this.mode = mode
        this.first = first
        this.second = second
        this.transform = transform
    }

    /**
     * Sets up mode 1 directly: owner becomes first, frame becomes second and block becomes
     * transform.
     */
    constructor(owner: DataStoreCore,
                extras: Any?,
                frame: CoroutineContext,
                block: Function2<*, *, *>,
                completion: Continuation<Any?>?)
        : super(1, completion) {
        mode = 1
        first = owner
        second = frame
        transform = block
    }
}
