/*
 * Checks that createChannel keeps its four arguments on a HiTimeSource, and that measureDelay on a
 * node with settings (0, 200) consumes only 200 of the asked 300 and leaves the state at 200.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class TimeUtilsTest {
    @Test fun scrollChannelModifier() {
        val n = ScrollNode()
        val m = TimeUtils.createChannel(n, ChannelMode.Horizontal, true, false) as HiTimeSource
        assertSame(n, m.source); assertEquals(ChannelMode.Horizontal, m.mode); assertTrue(m.enabled); assertFalse(m.reverse)
    }

    @Test fun scrollByOffset() = runBlocking {
        val s = Store(ScrollNode(ScrollSettings(0f, 200f)))
        assertEquals(PackedOffset(PackedOffset.pack(0f, 200f)), TimeUtils.measureDelay(s, PackedOffset.pack(0f, 300f)))
        assertEquals(200f, s.node.state.value)
    }
}
