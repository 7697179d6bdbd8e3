/*
 * Stand-in for the interaction-tracking block of the default indication (kind 1): collects the
 * node's interaction source, counts open hovers, presses and focuses, sets the node's flags and
 * asks for a redraw when they change.
 */
package unnamed

import kotlin.coroutines.Continuation

class StateMachineTask(private val node: OverlayIndicationNode, completion: Continuation<*>?, private val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? = runCps(cont as Continuation<*>) { track() }

    private suspend fun track() {
        var hovers = 0
        var presses = 0
        var focuses = 0
        node.source.interactions.collect { e ->
            when (e) {
                is Request -> hovers++
                is Query -> hovers--
                is PressStart -> presses++
                is PressRelease, is Payload -> presses--
                is FocusStart -> focuses++
                is FocusEnd -> focuses--
            }
            val changed = node.isHovered != hovers > 0 || node.isPressed != presses > 0 || node.isFocused != focuses > 0
            node.isHovered = hovers > 0
            node.isPressed = presses > 0
            node.isFocused = focuses > 0
            if (changed) node.invalidateDraw()
        }
    }
}
