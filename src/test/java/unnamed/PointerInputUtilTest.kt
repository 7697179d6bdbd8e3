/*
 * Builds a pointerInput modifier through PointerInputUtil and checks that element equality follows
 * the key. It then starts the element on an InputNode and confirms that one dispatched event
 * reaches the handler, after which the job ends.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PointerInputUtilTest {
    @Test
    fun pointerInputModifier() = runBlocking {
        assertTrue(PointerInputUtil.emptyState.changes.isEmpty())
        var seen: Any? = null
        // The handler suspends at the raw continuation level. It asks the node for an event scope,
        // awaits one event and stores whatever comes back in seen.
        val handler = PointerInputEventHandler { s ->
            seen = suspendCoroutineUninterceptedOrReturn<Any?> {
                (s as InputNode).awaitEventScope({ h, k -> (h as PointerAwaitScope).awaitEvent(null, k) }, it)
            }
        }
        val m = PointerInputUtil.pointerInput(EmptyModifier.INSTANCE, 1, handler) as PointerInputElement
        // Same key and same handler give equal elements. Only the key differs on the next line,
        // and those elements are not equal.
        assertEquals(m, PointerInputUtil.pointerInput(EmptyModifier.INSTANCE, 1, handler))
        assertNotEquals(m, PointerInputUtil.pointerInput(EmptyModifier.INSTANCE, 2, handler))
        val node = InputNode()
        val job = m.start(this, node)
        // Yields so the handler is already waiting when the event is dispatched.
        yield()
        assertTrue(job.isActive)
        // One pointer going down: pressed now, not pressed before.
        val down = PointerEventData(listOf(PointerChange(1, 0, 0, true, previousPressed = false)), null)
        node.dispatch(down)
        // The handler returns after its single event, so the job completes. The timeout keeps a
        // missed event from hanging the test.
        withTimeout(1000) { job.join() }
        assertSame(down, seen)
    }
}
