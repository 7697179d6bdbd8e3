/*
 * Takes an IndexedKey as its argument and hands it to Frame.advance, wrapped in an Op with the
 * repeater, together with the fixed index, the value 100 and the spec from the repeater's current
 * RepeaterConfig. create keeps the argument in value, and invoke runs a fresh instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class RetryLoop(val repeater: Repeater,
                val index: Int,
                completion: Continuation<Any?>?)
    : SuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?> {

    override fun invoke(p1: Any?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as RetryLoop).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RetryLoop(repeater, index, completion as Continuation<Any?>).also { it.value = value } as Continuation<Unit>
    }

    var value: Any? = null
    var resumed = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (!resumed) {
            result.getOrThrow()
            // This is set before advancing, so the resume after suspension only rethrows a failure
            // and completes with Unit; the value that advance returns is not passed on.
            resumed = true
            val result = Frame.advance(
                Op(value as IndexedKey, repeater, 0),
                index, 100, (repeater.config.element as RepeaterConfig).spec, this)
            if (result === COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            return Unit
        } else {
            check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
            result.getOrThrow()
            return Unit
        }
    }
}
