/*
 * Runs closePager on a virtual clock against a Pager whose first press has a running job. At 500
 * ms of virtual time it runs the hold action once, marks the first press handled, cancels its job
 * and clears both job and press, and leaves the second press as it was. Cancelling the wait before
 * then skips all of this.
 */
package unnamed

import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: the haptic local is an android View feedback
@RunWith(RobolectricTestRunner::class)
class CloseCoroutineTest {
    private val vt = VirtualClock()
    private val sc = CoroutineScope(vt)
    private var held = 0
    private val p = Pager({ held++ }, true).apply {
        firstJob = sc.launch { awaitCancellation() }; firstPress = "down"; secondPress = "down2"
    }

    @Test fun holdActionAfterTimeout() {
        val job = p.firstJob!!
        sc.launch { closePager(p, 0) }
        // Nothing has happened at 499 ms, and everything has at 500 ms, so the hold fires exactly
        // at 500.
        vt.advanceTo(499); assertEquals(0, held)
        vt.advanceTo(500)
        assertEquals(1, held); assertTrue(p.firstHandled); assertTrue(job.isCancelled)
        assertNull(p.firstJob); assertNull(p.firstPress)
        assertFalse(p.secondHandled); assertEquals("down2", p.secondPress)
    }

    @Test fun cancelledWaitSkipsAll() {
        val t = sc.launch { closePager(p, 1) }
        vt.advanceTo(200); t.cancel(); vt.advanceTo(1000)
        assertEquals(0, held); assertFalse(p.secondHandled); assertEquals("down2", p.secondPress)
    }
}
