/*
 * Runs one of two single-step suspend blocks chosen by variant: variant 0 passes the worker of a
 * stored Context to a stored Callback, and variant 1 takes a Reader and a Throwable, rethrows the
 * throwable unless it is an IOException, and otherwise emits Preferences(true) through the reader.
 * invoke builds a fresh instance for each call and starts it with a successful Unit result.
 * invoked then tells invokeSuspend whether it is starting or resuming after the single suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import java.io.IOException
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * Variant 0 hands the context's worker to a callback; variant 1 recovers from an
 * [IOException] by emitting a fresh [Preferences] and rethrows anything else.
 */
class IoRecoveryCoroutine : SuspendLambda, Function3<Any?, Any?, Continuation<Any?>, Any?> {
    /**
     * False on the first invokeSuspend call and true once the block has made its one suspending
     * call, so a later call only checks the resumed result.
     */
    @JvmField
    var invoked = false
    @JvmField
    val variant: Byte
    @JvmField
    var input: Any? = null
    @JvmField
    var handler: Serializable? = null

    constructor(context: Context, callback: Callback, completion: Continuation<*>?) : super(3, completion as Continuation<Any?>?) {
        this.variant = 0
        this.input = context
        this.handler = callback
    }

    constructor(arity: Int, completion: Continuation<*>?) : super(arity, completion as Continuation<Any?>?) {
        this.variant = 1
    }

    override fun invoke(p1: Any?, p2: Any?, completion: Continuation<Any?>): Any? =
        when (variant) {
            0.toByte() -> IoRecoveryCoroutine(input as Context, handler as Callback, completion).invokeSuspend(Result.success(Unit))
            else -> {
                val reader = p1 as Reader
                val error = p2 as Throwable
                // Arity 3 matches the three parameters of invoke; the reader and the throwable go
                // into input and handler of the new instance.
                val coroutine = IoRecoveryCoroutine(3, completion)
                coroutine.input = reader
                coroutine.handler = error
                coroutine.invokeSuspend(Result.success(Unit))
            }
        }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0.toByte() -> {
                if (invoked) {
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val worker = (input as Context).worker as Worker
                    val callback = handler as Callback
                    invoked = true

                    if (callback.invoke(worker, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            else -> {
                val reader = input as Reader?
                val error = handler as Throwable?
                if (invoked) {
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    if (error !is IOException) {
                        throw error!!
                    }
                    val preferences = Preferences(true)
                    // Both references are cleared before the emit, so this instance no longer
                    // holds the reader or the exception while it is suspended.
                    input = null
                    handler = null
                    invoked = true

                    if (reader!!.emit(preferences, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
        }

        // Both variants complete with Unit, whether the call returned directly or the instance was
        // resumed.
        return Unit
    }
}
