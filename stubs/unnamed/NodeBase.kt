/*
 * Stand-in for Compose's Modifier.Node: attach gives it a coroutine scope (cancelled on detach) and
 * calls onAttach; invalidateDraw asks whoever draws it to draw again.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

open class NodeBase {
    private var scope: CoroutineScope? = null

    /** Called when the node's drawing changed. */
    @JvmField
    var onInvalidate: Runnable? = null

    fun attach(parent: CoroutineScope) {
        scope = CoroutineScope(parent.coroutineContext + Job(parent.coroutineContext[Job]))
        onAttach()
    }

    fun detach() {
        scope?.cancel()
        scope = null
    }

    open fun onAttach() {}

    fun coroutineScope(): CoroutineScope = scope!!

    fun invalidateDraw() {
        onInvalidate?.run()
    }
}
