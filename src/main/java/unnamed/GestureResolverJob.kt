/*
 * Holds two restricted suspending pointer handlers, chosen by the constructor used. Variant 0
 * waits for slop with a timeout and reports Drag, Up or Cancel. Variant 1 reads pointer changes
 * until one's uptime is at least 40 past the given change. create copies the captured values into
 * a fresh job and puts the receiver in L$0, which invokeSuspend reads as its await scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.throwOnFailure

// Variant 0 decides whether a gesture became a drag, ended with an up or was cancelled;
// variant 1 waits for a change that arrives at least 40 after the given one.
class GestureResolverJob : RestrictedSuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * False before the first await; true afterwards, so a resume takes the stored scope and the
     * returned value instead of starting again.
     */
    @JvmField
    var label: Boolean = false

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    val variant: Byte

    /**
     * The timeout in variant 0; in variant 1 it carries the deadline across suspensions.
     */
    @JvmField
    var `J$0`: Long = 0L

    /**
     * A LongHolder in variant 0, whose packed value is checked after slop; the starting
     * PointerChange in variant 1.
     */
    @JvmField
    val `$dp`: Any?

    constructor(timeout: Long, holder: LongHolder, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 0
        `J$0` = timeout
        `$dp` = holder
    }

    constructor(change: PointerChange, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 1
        `$dp` = change
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerAwaitScope?
        val continuation = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> (create(scope, continuation) as GestureResolverJob).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as GestureResolverJob).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Keeps the captured values and stores the receiver in L$0 for invokeSuspend to read.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant.toInt()) {
            0 -> {
                val job = GestureResolverJob(`J$0`, `$dp` as LongHolder, completion as Continuation<Any?>)
                job.`L$0` = value as Continuation<*>?
                return job
            }
            else -> {
                val job = GestureResolverJob(`$dp` as PointerChange, completion as Continuation<Any?>)
                job.`L$0` = value as Continuation<*>?
                return job
            }
        }
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (variant.toInt()) {
            0 -> {
                val holder = `$dp` as LongHolder
                val scope: PointerAwaitScope
                var outcome: Any? = `$result`.value
                if (label) {
                    scope = `L$0` as PointerAwaitScope
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    scope = `L$0` as PointerAwaitScope
                    val timeout = `J$0`
                    val callback = PointerLambda(holder, 21)
                    `L$0` = scope
                    label = true
                    val awaited = GestureFunctions.awaitSlop(scope, timeout, callback, this)
                    if (awaited === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    outcome = awaited
                }
                // Both packed halves being NaN marks a position that was never set.
                return if ((outcome as PointerChange?) != null &&
                    (holder.value and 0x7fffffff7fffffffL) != 9205357640488583168L
                ) {
                    DragOutcome.Drag
                } else {
                    // When no change came back or the holder's position is unset, the first change
                    // of the current event decides: an up is consumed and reported as Up, anything
                    // else as Cancel.
                    val last = ListFunctions.firstItem(scope.node.event.changes) as PointerChange
                    if (PointerChecks.isUp(last)) {
                        last.consume()
                        DragOutcome.Up
                    } else {
                        DragOutcome.Cancel
                    }
                }
            }
            else -> {
                val deadline: Long
                val scope: PointerAwaitScope
                var change: PointerChange
                if (label) {
                    deadline = `J$0`
                    scope = `L$0` as PointerAwaitScope
                    `$result`.throwOnFailure()
                    change = `$result`.value as PointerChange
                    // On resume, a change at or past the deadline ends the job; an earlier one
                    // falls into the loop to wait again.
                    if (change.uptime >= deadline) {
                        return change
                    }
                } else {
                    `$result`.throwOnFailure()
                    scope = `L$0` as PointerAwaitScope
                    val start = (`$dp` as PointerChange).uptime
                    scope.getConfiguration()
                    // Example: a starting change at uptime 1000 gives a deadline of 1040.
                    deadline = 40L + start
                }
                // Scope and deadline are saved before every await so a resume can restore them;
                // with deadline 1040, changes at 1010 and 1030 are skipped and one at 1045 is
                // returned.
                do {
                    `L$0` = scope
                    `J$0` = deadline
                    label = true
                    val next = PointerFunctions.awaitNextChange(scope, this, 3)
                    if (next === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    change = next as PointerChange
                } while (change.uptime < deadline)
                return change
            }
        }
    }

}
