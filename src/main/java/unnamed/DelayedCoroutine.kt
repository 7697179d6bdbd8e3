/*
 * Runs a single suspend block that reads the current time from a Timer, wraps it in a Delay, and
 * passes the stored Target together with that Delay to a three-argument suspend delegate. invoke
 * copies the captured fields into a new instance through create and starts it with a successful
 * Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/** Calls the delegate once with the target and a [Delay] built from the timer's time. */
class DelayedCoroutine : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    @JvmField
    var invoked = false
    @JvmField
    val variant: Byte
    @JvmField
    val delegate: Function3<Any?, Any?, Continuation<Any?>, Any?>
    @JvmField
    val action: Target
    @JvmField
    val timing: Timer

    constructor(da: Function3<Any?, Any?, Continuation<Any?>, Any?>, dc: Target, ra: Timer, br1: Continuation<*>?, b: Byte) : super(2, br1 as Continuation<Any?>?) {
        this.variant = b
        this.delegate = da
        this.action = dc
        this.timing = ra
    }

    override fun invoke(scope: Any?, completion: Continuation<Any?>): Any? = (create(scope, completion) as DelayedCoroutine).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DelayedCoroutine(this.delegate, this.action, this.timing, completion, this.variant) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // invoked is false only on the first call. After the delegate has suspended, a resume only
        // rethrows a failure and completes with Unit.
        if (this.invoked) {
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            // The time is read when the block starts running, not when the instance is created.
            val time = this.timing.time
            val delay = Delay(time)
            this.invoked = true
            if (this.delegate.invoke(this.action, delay, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
