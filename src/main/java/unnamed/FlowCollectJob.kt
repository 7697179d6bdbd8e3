/*
 * Run in a CoroutineScope, this block waits for the Task held in flow and then finishes with Unit.
 * invoke builds a fresh instance through create, which ignores the scope argument, and then runs
 * it. The resumed flag tells apart the first run, which starts the await, and the resume that
 * follows if the await suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class FlowCollectJob(val flow: Task,
                     completion: Continuation<Any?>?,
                     val mode: Byte)
    : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as FlowCollectJob).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlowCollectJob(flow, completion as Continuation<Any?>, mode) as Continuation<Unit>
    }

    var resumed = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (!resumed) {
            result.getOrThrow()
            // This is set before awaiting, so when the task completes and resumes this block it
            // only rethrows a failure and returns Unit.
            resumed = true
            when (mode) {

                0.toByte() -> if (flow.await(this) === COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED

                else -> if (flow.await(this) === COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
            }
            return Unit
        } else {
            check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
            result.getOrThrow()
        }
        return Unit
    }
}
