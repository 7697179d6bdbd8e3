/*
 * Feeds pointer events into an InputNode while a GestureResolverJob waits inside awaitEventScope,
 * then checks which DragOutcome it produces. resolve sends a down at time 0, starts the job with
 * 500L, and sends one final change. A 30 px move while pressed gives Drag. A lift gives Up and
 * consumes the change. An already consumed move, or one arriving at 600, gives Cancel. Started
 * from an up at 1000, the second-down form skips the downs at 1010 and 1030 and returns the one at
 * 1045.
 */
package unnamed

import kotlinx.coroutines.*
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class GestureResolverJobTest {
    private val node = InputNode()
    /**
     * ch builds a change for pointer 1 at (x, 0). px and was give the previous x and the previous
     * pressed state.
     */
    private fun ch(t: Long, x: Float, px: Float, down: Boolean, was: Boolean) =
        PointerChange(1, t, PointerChange.pack(x, 0f), down, PointerChange.pack(px, 0f), was)
    private fun ev(c: PointerChange) = node.dispatch(PointerEventData(listOf(c), null))

    /**
     * UNDISPATCHED runs the job to its first suspension before go returns, so it is already
     * waiting when the next event is dispatched.
     */
    private fun CoroutineScope.go(job: GestureResolverJob) = async(start = CoroutineStart.UNDISPATCHED) {
        suspendCoroutineUninterceptedOrReturn<Any?> { node.awaitEventScope(job, it) }
    }

    private suspend fun resolve(last: PointerChange): Any? = coroutineScope {
        ev(ch(0, 0f, 0f, true, false))
        val r = go(GestureResolverJob(500L, LongHolder(), null))
        ev(last)
        r.await()
    }

    @Test fun resolveDrag() = runBlocking {
        assertEquals(DragOutcome.Drag, resolve(ch(10, 30f, 0f, true, true)))
    }

    @Test fun resolveUpCancelOrLateSlop() = runBlocking {
        val up = ch(10, 0f, 0f, false, true)
        assertEquals(DragOutcome.Up, resolve(up))
        assertTrue(up.isConsumed)
        assertEquals(DragOutcome.Cancel, resolve(ch(10, 30f, 0f, true, true).apply { consume() }))
        assertEquals(DragOutcome.Cancel, resolve(ch(600, 30f, 0f, true, true)))
    }

    @Test fun awaitSecondDown() = runBlocking {
        val r = go(GestureResolverJob(ch(1000, 0f, 0f, false, true), null))
        for (t in listOf(1010L, 1030L, 1045L, 1050L)) ev(ch(t, 0f, 0f, true, false))
        assertEquals(1045L, (r.await() as PointerChange).uptime)
    }
}
