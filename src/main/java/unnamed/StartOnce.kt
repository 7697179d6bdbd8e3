/*
 * On its first run this block marks itself started and throws NullPointerException, and a later
 * resume only rethrows any failure carried in the result. invoke starts a fresh instance and
 * returns Unit without passing on what invokeSuspend returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class StartOnce(arity: Int, completion: Continuation<Any?>?)
    : SuspendLambda(arity, completion), Function1<Continuation<Any?>, Any?> {

    override fun invoke(p1: Continuation<Any?>): Any? {
        StartOnce(1, p1).invokeSuspend(Result.success(Unit))
        return Unit
    }

    var started = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (!started) {
            result.getOrThrow()
            started = true
            throw NullPointerException()
        } else {
            check(started) { "call to 'resume' before 'invoke' with coroutine" }
            result.getOrThrow()
            return Unit
        }
    }
}
