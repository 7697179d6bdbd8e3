/*
 * Runs RetryLoop to bring Repeater's list to index 250. It uses a FrameClock that always returns 0
 * and counts how often a frame is awaited. The test expects the list to end at index 250 after
 * exactly 100 frames.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class RetryLoopTest {
    @Test fun animateToIndex() {
        var frames = 0
        val clock = object : FrameClock(0) { override suspend fun awaitFrame() = 0L.also { frames++ } }
        val r = Repeater(ListState(), "spec")
        runBlocking(clock) { (RetryLoop(r, 250, null) as suspend (Any?) -> Unit)(IndexedKey(Text(), 0)) }
        assertEquals(250, r.list.firstVisibleItemIndex)
        assertEquals(100, frames)
    }
}
