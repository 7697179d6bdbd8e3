/*
 * Stand-in for Compose's pointerInput modifier element: the keys and the handler block. Equal
 * elements keep the running handler; start runs the block on a pointer node in a coroutine.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PointerInputElement(
    @JvmField val key1: Any?, @JvmField val key2: Any?, @JvmField val handler: PointerInputEventHandler, mask: Int
) : ModifierElement() {
    /** Runs the handler with node as its pointer scope until the returned job is cancelled. */
    fun start(scope: CoroutineScope, node: InputNode): Job =
        scope.launch { handler.invoke(node) }

    override fun equals(other: Any?): Boolean =
        other is PointerInputElement && other.key1 == key1 && other.key2 == key2 && other.handler == handler

    override fun hashCode(): Int = ((key1?.hashCode() ?: 0) * 31 + (key2?.hashCode() ?: 0)) * 31 + handler.hashCode()
}
