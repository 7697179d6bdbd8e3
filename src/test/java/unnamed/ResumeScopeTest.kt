/*
 * Drives ResumeScope in mode 0 and in mode 1 by dispatching single-pointer events to an InputNode.
 * Each test checks when the Emitter becomes visible. ev builds one change at time t, and passes
 * the type byte to PointerEventData only when one is given.
 */
package unnamed

import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test

class ResumeScopeTest {
    private val node = InputNode()
    private val em = Emitter()
    private fun ev(t: Long, down: Boolean, was: Boolean, kind: Int = 1, type: Byte? = null) {
        val c = listOf(PointerChange(1, t, 0L, down, previousPressed = was, type = kind))
        node.dispatch(if (type == null) PointerEventData(c, null) else PointerEventData(c, null, type))
    }

    @Suppress("UNCHECKED_CAST")
    private fun CoroutineScope.start(mode: Byte) = launch(start = CoroutineStart.UNDISPATCHED) {
        coroutineScope(ResumeScope(node, em, null, mode) as suspend CoroutineScope.() -> Unit)
    }

    @Test fun gestureLoop() = runBlocking {
        val l = start(0)
        // A press held until time 200 is not enough in mode 0.
        ev(0, true, false); ev(200, true, true); delay(5)
        assertFalse(em.visible)
        // The same press still held at 600 makes the emitter visible. The hold threshold therefore
        // lies after 200 and no later than 600.
        ev(600, true, true); delay(5)
        assertTrue(em.visible)
        l.cancel()
    }

    @Test fun eventLoop() = runBlocking {
        val l = start(1)
        // In mode 1, a single unpressed event with kind 2 and type 4 makes the emitter visible at
        // once.
        ev(0, false, false, 2, 4); delay(5)
        assertTrue(em.visible)
        l.cancel()
    }
}
