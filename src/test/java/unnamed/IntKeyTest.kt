/*
 * Checks that IntKey works as a hash map key by value, hashes to its own int, and is not equal to
 * the bare Int 5.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class IntKeyTest {
    @Test fun intKey() {
        val m = hashMapOf<Any, String>(IntKey(5) to "five")
        assertEquals("five", m[IntKey(5)])
        assertNull(m[IntKey(6)])
        assertEquals(5, IntKey(5).hashCode())
        assertNotEquals(IntKey(5), 5)
    }
}
