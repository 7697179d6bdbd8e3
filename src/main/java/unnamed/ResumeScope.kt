/*
 * Given a CoroutineScope, this block waits on the input scope in one of two ways chosen by mode:
 * mode 0 hands a QueryScope to Gestures.awaitEach, and any other value hands an UpdateLoop to
 * awaitEventScope. invoke builds a fresh instance through create, which stores the scope in
 * receiver, and then starts it. invokeSuspend runs the body once; after that it only relays the
 * resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class ResumeScope(val inputScope: InputScope,
                  val emitter: Emitter,
                  completion: Continuation<Any?>?,
                  val mode: Byte)
    : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ResumeScope).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResumeScope(inputScope, emitter, completion as Continuation<Any?>, mode)
            .also { it.receiver = value } as Continuation<Unit>
    }

    var receiver: Any? = null
    var resumed = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (!resumed) {
            result.getOrThrow()
            val scope = receiver as CoroutineScope
            // This is set before the wait, so a resume after suspension takes the else branch and
            // only rethrows a failure carried in result.
            resumed = true
            when (mode) {

                0.toByte() -> if (Gestures.awaitEach(inputScope, QueryScope(scope, emitter, null), this) === COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED

                else -> if ((inputScope as InputNode).awaitEventScope(UpdateLoop(scope, emitter, null), this) === COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
            }
            return Unit
        } else {
            check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
            result.getOrThrow()
            return Unit
        }
    }
}
