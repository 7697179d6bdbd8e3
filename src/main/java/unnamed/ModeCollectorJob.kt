/*
 * Wraps one of two suspending reader calls as a two-argument suspending lambda. Variant 0 calls
 * collectPrimary and any other byte calls collectSecondary. invoke goes through create, so every
 * call runs on a fresh job with the same reader and variant. invokeSuspend makes the call once and
 * passes its suspension up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

// Runs one of the reader's two suspending calls, chosen by the variant byte.
class ModeCollectorJob(
    @JvmField val `$reader`: DualCollector,
    completion: Continuation<Any?>?,
    @JvmField val `$variant`: Byte
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    /**
     * Set just before the reader call, so a later resume only rethrows a failure and returns Unit
     * instead of calling again.
     */
    @JvmField
    var label: Boolean = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<Any?>
        // Both branches do the same thing; the variant only matters in create and invokeSuspend.
        return when (`$variant`.toInt()) {
            0 -> (create(scope, continuation) as ModeCollectorJob).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as ModeCollectorJob).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Any nonzero variant becomes 1, so jobs made here only ever carry 0 or 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (`$variant`.toInt()) {
            0 -> ModeCollectorJob(`$reader`, completion as Continuation<Any?>, 0)
            else -> ModeCollectorJob(`$reader`, completion as Continuation<Any?>, 1)
        }
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        var outcome: Any? = Unit
        when (`$variant`.toInt()) {
            0 -> {
                if (label) {
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    label = true
                    // The reader call's own result is dropped; the job completes with Unit unless
                    // the call suspends.
                    if (`$reader`.collectPrimary(this) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            else -> {
                if (label) {
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    label = true
                    if (`$reader`.collectSecondary(this) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
        }
    }

}
