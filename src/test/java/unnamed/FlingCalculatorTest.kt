/*
 * Feeds vertical deltas through FlingCalculator.fling on a ScrollNode(ScrollSettings(0f, 100f)),
 * with and without a 1000 by 1000 OverscrollEffect attached. Each call reads back the consumed y,
 * the scroll value and the top edge's stretch distance. The test expects source 1 to stretch the
 * edge and source 2 not to.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class FlingCalculatorTest {
    private val node = ScrollNode(ScrollSettings(0f, 100f))
    private val effect = OverscrollEffect(PackedOffset.pack(1000f, 1000f))
    private fun fling(src: Int, y: Float) = PackedOffset.y(FlingCalculator(node).fling(src, PackedOffset.pack(0f, y)))
    private val top get() = effect.edges.topEdge?.distance ?: 0f

    @Test fun scrollWithOverscroll() {
        // A delta of -10 is fully consumed and moves the state to 10, so negative y scrolls
        // forward here.
        assertEquals(-10f, fling(1, -10f))
        assertEquals(10f, node.state.value)
        node.overscroll = effect
        // From state 10, a +30 delta consumes only 10 to reach 0. The remaining 20 stretches the
        // top edge to 0.02, which is 20 over the 1000 height.
        assertEquals(10f, fling(1, 30f))
        assertEquals(0f, node.state.value)
        assertEquals(0.02f, top, 1e-6f)
        assertTrue(effect.invalidations > 0)
        // The -10 delta relaxes the stretch from 0.02 to 0.01 before any scrolling, so the state
        // stays at 0.
        assertEquals(-10f, fling(1, -10f))
        assertEquals(0.01f, top, 1e-6f)
        assertEquals(0f, node.state.value)
    }

    @Test fun flingScalesRelaxAndStretchesOnlyOnDrag() {
        node.overscroll = effect
        fling(1, 20f)
        // After a 0.02 stretch, a -10 delta from source 2 releases the whole stretch, and only 5
        // of the 10 reach the scroll state.
        assertEquals(-10f, fling(2, -10f), 1e-4f)
        assertEquals(0f, top, 0f)
        assertEquals(5f, node.state.value, 1e-4f)
        node.state.value = 0f
        // At state 0, a +20 delta from source 2 consumes nothing and leaves the edge unstretched.
        assertEquals(0f, fling(2, 20f), 0f)
        assertEquals(0f, top, 0f)
    }
}
