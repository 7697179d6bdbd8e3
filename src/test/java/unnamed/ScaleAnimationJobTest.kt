/*
 * Runs ScaleAnimationJob on a DragState with a 48-step linear tween and a single anchor, "open" at
 * 120. settle returns the offset once the job finishes.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class ScaleAnimationJobTest {
    private fun settle(start: Float, key: String): Float = runBlocking {
        val state = DragState(start, SpecWrapper(Tween(48, Easings.linear)))
        suspendCoroutineUninterceptedOrReturn<Any?> {
            ScaleAnimationJob(state, 0f, null).invoke(AnchoredDragScope(state), DragAnchors(mapOf("open" to 120f)), key, it)
        }
        state.offset.value
    }

    /**
     * A start offset of NaN still settles at the anchor's 120.
     */
    @Test fun animateToAnchor() = assertEquals(120f, settle(Float.NaN, "open"))

    /**
     * A key that has no anchor leaves the offset where it started, at 30.
     */
    @Test fun missingAnchorSkips() = assertEquals(30f, settle(30f, "none"))
}
