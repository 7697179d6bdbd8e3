/*
 * Expects InputSource to name 1 Touch, 2 Keyboard and 3 Error, and to treat 257 like 1 in both
 * toString and equality.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class InputSourceTest {
    @Test fun nameInputMode() {
        assertEquals(listOf("Touch", "Keyboard", "Error", "Touch"), listOf(1, 2, 3, 257).map { InputSource(it).toString() })
        assertEquals(InputSource(1), InputSource(257)); assertNotEquals(InputSource(1), InputSource(2))
    }
}
