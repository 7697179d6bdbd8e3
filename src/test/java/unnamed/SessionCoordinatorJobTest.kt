/*
 * Feeds single-pointer events through Gestures.awaitEach into SessionCoordinatorJob in three
 * setups: a plain drag, a drag on a track model and press-then-tap. Each test records what the
 * job's callbacks receive in got. p packs an x, y pair. ev dispatches one change at y 20, with its
 * previous x, and can mark it consumed.
 */
package unnamed

import kotlinx.coroutines.*
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class SessionCoordinatorJobTest {
    private val node = InputNode()
    private val got = ArrayList<Any?>()
    private fun p(x: Float, y: Float = 0f) = PointerChange.pack(x, y)
    private fun ev(x: Float, px: Float, down: Boolean, was: Boolean, consumed: Boolean = false) =
        node.dispatch(PointerEventData(listOf(PointerChange(1, 0, p(x, 20f), down, p(px, 20f), was).apply { if (consumed) consume() }), null))

    private fun CoroutineScope.loop(job: SessionCoordinatorJob) = launch(start = CoroutineStart.UNDISPATCHED) {
        suspendCoroutineUninterceptedOrReturn<Any?> { Gestures.awaitEach(node, job, it) }
    }

    @Test fun dragStart() = runBlocking {
        // Every event is accepted, the drag callback records the x delta, and the end callback
        // records its argument.
        val l = loop(SessionCoordinatorJob({ _: Any? -> true }, GestureConfig(1), { _: Any?, d: Any? -> got += PointerChange.x(d as Long) },
            { r: Any? -> got += r }, GestureFlags(), null))
        // Down at 0, moves to 36 and then 46, then up. The first 36 move is reported as 18, the
        // next as its full 10, and the end callback gets true.
        ev(0f, 0f, true, false); ev(36f, 0f, true, true); ev(46f, 36f, true, true); ev(46f, 46f, false, true)
        assertEquals(listOf(18f, 10f, true), got)
        l.cancel()
    }

    @Test fun trackDrag() = runBlocking {
        // The measured size packs 300 into the upper 32 bits and 40 into the lower. The state's
        // lambda logs whatever it is handed.
        val model = TrackModel(MeasuredNode(300L shl 32 or 40L), ReadableState { { f: Any? -> got += f } })
        val l = loop(SessionCoordinatorJob(model, { _: Any?, d: Any? -> got += d }, { _: Any? -> }, { _: Any? -> }, null, 1))
        ev(114f, 114f, true, false); ev(150f, 114f, true, true); ev(160f, 150f, true, true); ev(160f, 160f, false, true)
        // Pressing at 114 makes the state's lambda receive 0.5. The moves of 36 and 10 are then
        // reported as 18 and 10.
        assertEquals(listOf(0.5f, 18f, 10f), got)
        l.cancel()
    }

    @Test fun pressAndTap() = runBlocking {
        val st = PressState()
        val off = PackedOffset(p(10f, 20f))
        // The press callback logs both of its arguments in order, and the tap callback logs its
        // offset.
        val press: suspend (Any?, Any?) -> Unit = { s, o -> got += s; got += o }
        @Suppress("UNCHECKED_CAST")
        suspend fun gesture(cancel: Boolean) {
            val l = loop(SessionCoordinatorJob(this, press as Function3<Any?, Any?, Any?, Any?>, { o: Any? -> got += o }, st, null, 2))
            ev(10f, 10f, true, false)
            // A consumed move cancels the press. An up event without one releases it.
            if (cancel) ev(30f, 10f, true, true, consumed = true) else ev(10f, 10f, false, true)
            l.cancel()
            // Gives the cancelled loop time to finish before the results are read.
            delay(5)
        }
        gesture(false)
        // A completed tap logs the offset, then the PressState, then the tap's offset, and the
        // state ends released.
        assertEquals(listOf(off, st, off), got)
        assertTrue(st.released)
        got.clear()
        gesture(true)
        assertTrue(st.cancelled && !st.released)
        // A cancelled press leaves the state cancelled and not released, and logs only the
        // PressState and the offset.
        assertEquals(listOf(st, off), got)
    }
}
