/* Stand-in for kotlinx's scope helpers as the renamed coroutine bodies call them (continuation passed by hand). */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

object Scopes {
    /* coroutineScope(block): runs the block in a child scope and waits for its children. */
    fun runInScope(block: Any?, cont: Continuation<*>): Any? = runCps(cont) { coroutineScope { callBlock(block, this) } }

    fun isActive(context: CoroutineContext): Boolean = context.isActive

    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
