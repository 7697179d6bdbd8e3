/*
 * Drives ContinuationWrapper by invoking it with values in turn; the mode number given last
 * selects its behaviour. In mode 0 it forwards values while a predicate holds, and in mode 1 it
 * keeps the first match in a ref; both stop by throwing an Abort owned by the wrapper. Modes 2 to
 * 6 keep interaction flags, a pressed state, a ripple layer, an animated offset and a start gate.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

class ContinuationWrapperTest {
    private val got = ArrayList<Any?>()
    private val rec = object : Reader { override suspend fun invoke(value: Any?) { got += value } }

    /**
     * Feeds the values in order. When the wrapper throws an Abort, it checks that the Abort names
     * this wrapper as its owner and returns it; it returns null if every value was accepted.
     */
    private suspend fun feed(w: ContinuationWrapper, vararg v: Any?): Abort? {
        try { v.forEach { w(it) } } catch (e: Abort) { assertSame(w, e.owner); return e }
        return null
    }

    @Test fun takeWhile() = runBlocking {
        // Values 1 and 2 pass the predicate, and 3 fails it and aborts, so 4 is never fed.
        assertNotNull(feed(ContinuationWrapper(Predicate { (it as Int) < 3 }, rec, 0), 1, 2, 3, 4))
        assertEquals(listOf(1, 2), got)
    }

    @Test fun firstMatch() = runBlocking {
        val h = Ref.ObjectRef<Any?>()
        val p: suspend (Any?) -> Boolean = { (it as Int) > 1 }
        // The first value above 1, which is 2, goes into the ref, and the wrapper aborts there
        // without looking at 3.
        assertNotNull(feed(ContinuationWrapper(p, h, 1), 1, 2, 3))
        assertEquals(2, h.element)
    }

    @Test fun interactionBitMask() = runBlocking {
        val t = Tracker()
        val w = ContinuationWrapper(Collector(), t, 2)
        val r = Request()
        val p = PressStart()
        // Each event is paired with the flag bits expected after it: the request sets 2, the press
        // adds 4 to give 6, the query for the request drops 2 to leave 4, focus adds 1 to give 5,
        // and the press release drops 4 to leave 1.
        for ((e, m) in listOf(r to 2, p to 6, Query(r) to 4, FocusStart() to 5, PressRelease(p) to 1)) {
            w(e); assertEquals(m, t.flagState.get())
        }
    }

    @Test fun pressedState() = runBlocking {
        val c = StateCell(false)
        val w = ContinuationWrapper(ArrayList<Any?>(), c, 3)
        val a = PressStart()
        val b = PressStart()
        // Two presses and one release: b is still down, so the state stays pressed until a Payload
        // for b arrives.
        w(a); w(b); w(PressRelease(a))
        assertTrue(c.value)
        w(Payload(b))
        assertFalse(c.value)
    }

    @Test fun rippleLayer() = runBlocking {
        val s = Screen(true, AlphaSource { 1f })
        val w = ContinuationWrapper(s, this, 4)
        // A press alone creates no layer. Focus creates one that animates to 0.1, focus end
        // animates it to 0, and a drag animates it to 0.16, leaving one pending entry and one
        // redraw.
        w(PressStart())
        assertNull(s.layer)
        val f = FocusStart()
        w(f); yield()
        val anim = s.layer!!.animation
        assertEquals(0.1f, anim.targetValue)
        w(FocusEnd(f)); yield()
        assertEquals(0f, anim.targetValue)
        w(DragStart()); yield()
        assertEquals(0.16f, anim.targetValue)
        assertEquals(1, s.pending.size)
        assertEquals(1, s.redraws)
    }

    @Test fun offsetAnimateOrSnap() = runBlocking {
        val conv = Converter({ val p = (it as PackedOffset).packed; floatArrayOf(PackedOffset.x(p), PackedOffset.y(p)) },
            { PackedOffset(PackedOffset.pack(it[0], it[1])) })
        val a = AnimatedValue(PackedOffset(PackedOffset.pack(1f, 2f)), conv, null)
        val w = ContinuationWrapper(a, this, 5)
        val snap = PackedOffset(PackedOffset.pack(5f, 2f))
        // The first value snaps in place and starts no child job, the second animates toward its
        // target, and the last one is set at once.
        w(snap)
        assertEquals(snap, a.currentValue())
        assertEquals(0, coroutineContext[Job]!!.children.count())
        val to = PackedOffset(PackedOffset.pack(5f, 9f))
        w(to); yield()
        assertEquals(to, a.targetValue)
        assertNotEquals(to, a.currentValue())
        w(PackedOffset(0x7FC000007FC00000L))
        assertEquals(PackedOffset(0x7FC000007FC00000L), a.currentValue())
    }

    @Test fun startOnceGate() = runBlocking {
        val w = ContinuationWrapper(Ref.BooleanRef(), rec, 6)
        // None of the fed values reaches the reader; only resumeStart(3) passes Phase.START on.
        feed(w, 0, -1, 1, 2)
        w.resumeStart(3)
        assertEquals(listOf(Phase.START), got)
    }
}
