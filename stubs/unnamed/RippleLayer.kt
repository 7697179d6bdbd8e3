/*
 * Stand-ins for the ripple node of clickable widgets: the Screen (the node, with its press ripples,
 * pending presses and state layer), the state layer Tracker2 with its animated alpha, the alpha
 * source, the redraw request, and the two launched animations that show and hide the layer.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

fun interface AlphaSource {
    fun get(): Any?
}

class Tracker2 {
    var bounded = false
    var alphaSource: AlphaSource? = null
    lateinit var animation: AnimatedValue
    var events = ArrayList<Event>()
    var current: Event? = null
}

open class Screen(var bounded: Boolean, var alphaSource: AlphaSource?) {
    var sized = false
    val pending = ArrayList<PressEvent>()
    var layer: Tracker2? = null
    val presses = ArrayList<PressStart>()
    var redraws = 0

    open fun handlePress(event: PressEvent) {
        when (event) {
            is PressStart -> presses.add(event)
            is PressRelease -> presses.remove(event.start)
            is Payload -> presses.remove(event.start)
        }
        Invalidation.request(this)
    }

    /* Once the node has a size, presses queued before it are handled in order. */
    fun onSized() {
        sized = true
        pending.forEach { handlePress(it) }
        pending.clear()
    }
}

object Invalidation {
    fun request(node: Screen) {
        node.redraws++
    }
}

class LayerShow(val layer: Tracker2, val target: Float, val spec: Tween, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = layer.animation.animateTo(target, spec)
}

class LayerHide(val layer: Tracker2, val spec: Tween, completion: Continuation<Any?>?, label: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = layer.animation.animateTo(0f, spec)
}
