/*
 * Checks that a BufferPair holds two distinct buffers and that two separate pairs do not share
 * their first buffer.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class BufferPairTest {
    @Test fun pairedBuffers() {
        val p = BufferPair()
        assertNotSame(p.first, p.second)
        assertNotSame(p.first, BufferPair().first)
    }
}
