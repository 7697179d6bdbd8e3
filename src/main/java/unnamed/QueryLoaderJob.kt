/*
 * Turns a numeric key into a flow over a database table and forwards all of its values into the
 * collector. Three suspending lambdas share this class, chosen by the variant byte. Variant 0
 * watches the lists table, and variants 1 and 2 watch the items table, each with its own DbQuery
 * code. invoke builds a fresh job holding the collector and key, and invokeSuspend starts
 * forwarding once through SharedFunctions.forwardAll.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.flow.FlowCollector

// Forwards a flow watching the "lists" or "items" table for the given id to the collector.
class QueryLoaderJob(
    @JvmField val variant: Byte,
    completion: Continuation<Any?>?,
    @JvmField val `$widget`: Widget
) : SuspendLambda(3, completion),
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Becomes true once forwarding has started, so a resume only rethrows a failure and ends with
     * Unit.
     */
    @JvmField
    var label: Boolean = false

    /**
     * The collector given to invoke, kept only until forwarding starts.
     */
    @JvmField
    var `L$0`: FlowCollector<Any?>? = null

    /**
     * The key given to invoke, kept only until it is turned into a Long.
     */
    @JvmField
    var `L$1`: Any? = null

    /**
     * The second argument is the key and the third the continuation; any variant other than 0 or 1
     * builds a job with variant 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val collector = p1 as FlowCollector<Any?>?
        val continuation = p3 as Continuation<Any?>?
        when (variant.toInt()) {
            0 -> {
                val job = QueryLoaderJob(0, continuation, `$widget`)
                job.`L$0` = collector
                job.`L$1` = p2
                return job.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val job = QueryLoaderJob(1, continuation, `$widget`)
                job.`L$0` = collector
                job.`L$1` = p2
                return job.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val job = QueryLoaderJob(2, continuation, `$widget`)
                job.`L$0` = collector
                job.`L$1` = p2
                return job.invokeSuspend(Result.success(Unit))
            }
        }
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        var outcome: Any? = Unit
        val widget = `$widget`
        when (variant.toInt()) {
            0 -> {
                val collector = `L$0`
                val key = `L$1`
                if (label) {
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    // The key must be a Number; a null or any other value throws here before
                    // anything is forwarded.
                    val longValue = (key as Number).toLong()
                    val flow = SharedFunctions.tableFlow(
                        widget.repository.store.database, arrayOf("lists"), DbQuery(longValue, 5)
                    )
                    // Both slots are cleared before suspending, so the job keeps neither the
                    // collector nor the key while the flow is forwarded.
                    `L$0` = null
                    `L$1` = null
                    label = true
                    // A suspension from forwardAll is passed up; any other result is dropped and
                    // the job ends with Unit.
                    if (SharedFunctions.forwardAll(collector, flow, this) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            1 -> {
                val collector = `L$0`
                val key = `L$1`
                if (label) {
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    val longValue = (key as Number).toLong()
                    // Same steps as variant 0, with the items table and a different DbQuery code.
                    val flow = SharedFunctions.tableFlow(
                        widget.repository.store.database, arrayOf("items"), DbQuery(longValue, 4)
                    )
                    `L$0` = null
                    `L$1` = null
                    label = true
                    if (SharedFunctions.forwardAll(collector, flow, this) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            else -> {
                val collector = `L$0`
                val key = `L$1`
                if (label) {
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    val longValue = (key as Number).toLong()
                    // Watches the items table like variant 1 and differs only in the DbQuery
                    // code.
                    val flow = SharedFunctions.tableFlow(
                        widget.repository.store.database, arrayOf("items"), DbQuery(longValue, 13)
                    )
                    `L$0` = null
                    `L$1` = null
                    label = true
                    if (SharedFunctions.forwardAll(collector, flow, this) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
        }
    }

}
