/*
 * Run with a Task and a Sample, this block launches a Step carrying the sample's value in the flow
 * scope. It then waits for the task's result and launches a Pending carrying that Boolean. The
 * done flag separates the first run from the resume that follows when task.awaitResult suspends,
 * and both paths meet at the second launch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class CollectOnce(val flow: CoroutineScope,
                  val state: State,
                  completion: Continuation<Any?>?)
    : SuspendLambda(3, completion), Function3<Task, Sample, Continuation<Unit>, Any?> {

    override fun invoke(p1: Task, p2: Sample, p3: Continuation<Unit>): Any? {
        return CollectOnce(flow, state, p3 as Continuation<Any?>).also {
            it.task = p1
            it.position = p2.value
        }.invokeSuspend(Result.success(Unit))
    }

    var position: Long = 0
    var task: Task? = null

    var done = false
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val value: Any?
        if (!done) {
            result.getOrThrow()
            val task = task!!
            val position = position
            flow.launch(block = Step(state, position, null) as suspend CoroutineScope.() -> Unit)
            // This is set before awaiting, so a resume skips the first launch and reads the task's
            // result from the resumed value instead.
            done = true
            value = task.awaitResult(this)
            if (value === COROUTINE_SUSPENDED)
                return value
        } else {
            check(done) { "call to 'resume' before 'invoke' with coroutine" }
            value = result.getOrThrow()
        }
        // The awaited result must be a Boolean; any other value throws ClassCastException here.
        val released = value as Boolean
        flow.launch(block = Pending(state, released, null) as suspend CoroutineScope.() -> Unit)
        return Unit
    }
}
