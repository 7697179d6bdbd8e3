/*
 * Checks that timeDiff on a velocity adds what the dispatcher's pre-pass, the node's own fling and
 * the dispatcher's post-pass each consume.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeDiffCoroutineTest {
    @Test fun settleFlingVelocity() = runBlocking {
        // parent pre-pass takes 100, the fling leaves 50 of 900, the post-pass takes 20
        val s = Store(ScrollNode(ScrollSettings(0f, 212.5f)))
        s.dispatcher = object : FlingDispatcher() {
            override suspend fun measure(v: Span) = Span(0f, 100f)
            override suspend fun adjust(consumed: Span, available: Span) = Span(0f, 20f)
        }
        // Of 1000: 100 pre-pass, 900 - 50 = 850 by the fling, 20 post-pass, so 970.
        assertEquals(970f, timeDiff(s, Span(0f, 1000f)).y, 0.01f)
    }
}
