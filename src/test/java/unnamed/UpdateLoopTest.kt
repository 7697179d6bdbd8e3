/*
 * Drives an UpdateLoop through an InputNode's event scope and checks em.visible after each
 * dispatched pointer event. The first argument of ev is the change's type and the second is the
 * event's type byte.
 */
package unnamed

import kotlinx.coroutines.*
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class UpdateLoopTest {
    @Test fun hoverEnterAndExit() = runBlocking {
        val node = InputNode()
        val em = Emitter()
        // UNDISPATCHED runs the block at once up to its first suspension, so the loop is already
        // waiting on the node before the first ev.
        val l = launch(start = CoroutineStart.UNDISPATCHED) {
            suspendCoroutineUninterceptedOrReturn<Any?> { node.awaitEventScope(UpdateLoop(this, em, null), it) }
        }
        fun ev(kind: Int, type: Int) = node.dispatch(PointerEventData(listOf(PointerChange(1, 0, 0L, false, type = kind)), null, type.toByte()))
        // delay(5) lets the loop run on the event before visible is read.
        ev(1, 4); delay(5)
        assertFalse(em.visible)
        ev(2, 4); delay(5)
        assertTrue(em.visible)
        ev(1, 5)
        assertTrue(em.visible)
        ev(2, 5)
        assertFalse(em.visible)
        l.cancel()
    }
}
