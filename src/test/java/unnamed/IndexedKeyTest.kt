/*
 * Checks that IndexedKey equality and hashCode depend on both the Text instance and the index.
 * Equal keys collapse in a set, while a different index or another Text() gives a different key.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class IndexedKeyTest {
    @Test fun compositeKey() {
        val t = Text()
        val k = IndexedKey(t, 2)
        assertEquals(k, IndexedKey(t, 2)); assertEquals(k.hashCode(), IndexedKey(t, 2).hashCode())
        assertNotEquals(k, IndexedKey(t, 3)); assertNotEquals(k, IndexedKey(Text(), 2))
        assertEquals(setOf(k), setOf(IndexedKey(t, 2)))
    }
}
