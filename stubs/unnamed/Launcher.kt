/*
 * Stand-in for kotlinx's launch as the renamed code calls it: launch(scope, context or null, block,
 * defaults mask) starts the block (a suspend lambda or a renamed step) in the scope and gives its Job.
 * CoroutineLauncher and ScopeFunctions are the same launcher under other names.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/* A plain continuation seen as a Resumable, so renamed steps can take it as their completion. */
class ResumableAdapter(@JvmField val delegate: Continuation<Any?>) : Resumable {
    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<Any?>) = delegate.resumeWith(result)
}

fun resumableOf(cont: Continuation<*>): Resumable =
    cont as? Resumable ?: ResumableAdapter(@Suppress("UNCHECKED_CAST") (cont as Continuation<Any?>))

/* Runs a suspend call for a caller that passes its continuation by hand: the value or COROUTINE_SUSPENDED. */
@Suppress("UNCHECKED_CAST")
fun runCps(cont: Continuation<*>, call: suspend () -> Any?): Any? =
    call.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)

/* Calls a two-argument suspend block (suspend lambda or renamed step) with receiver and a Resumable completion. */
@Suppress("UNCHECKED_CAST")
suspend fun callBlock(block: Any?, receiver: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { c -> (block as Function2<Any?, Any?, Any?>).invoke(receiver, ResumableAdapter(c)) }

object Launcher {
    @JvmStatic
    fun launch(scope: Any?, context: CoroutineContext?, block: Any?, mask: Int): Job =
        (scope as CoroutineScope).launch(context ?: EmptyCoroutineContext) { callBlock(block, this) }
}

object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: Any?, context: CoroutineContext?, block: Any?, mask: Int): Job = Launcher.launch(scope, context, block, mask)
}

object ScopeFunctions {
    @JvmStatic
    fun launchJob(scope: Any?, context: CoroutineContext?, block: Any?, mask: Int): Job = Launcher.launch(scope, context, block, mask)
}
