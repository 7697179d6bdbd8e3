/*
 * Treats MapBuilder as a MutableMap and checks its entry, key and value views and their iterators.
 * Every test starts from a, b, c inserted and b removed.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class TableSequenceIteratorTest {
    @Suppress("UNCHECKED_CAST")
    private fun map() = (MapBuilder() as MutableMap<Any?, Any?>).apply { put("a", 1); put("b", 2); put("c", 3); remove("b") }

    @Test fun entriesKeysValues() {
        val m = map()
        // Iteration follows insertion order and skips the removed b.
        assertEquals(listOf("a=1", "c=3"), m.entries.map { "${it.key}=${it.value}" })
        assertEquals(listOf("a", "c"), m.keys.toList())
        assertEquals(listOf(1, 3), m.values.toList())
        val e = m.entries.first()
        // Setting a value through an entry writes it into the map.
        e.setValue(9)
        assertEquals(9, m["a"])
    }

    @Test fun endModificationAndRemove() {
        val m = map()
        val it = m.keys.iterator()
        // remove before any next throws IllegalStateException. After a next it removes that key.
        assertThrows(IllegalStateException::class.java) { it.remove() }
        it.next()
        it.remove()
        assertEquals(listOf("c"), m.keys.toList())
        it.next()
        // After the last key, another next throws NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { it.next() }
        val v = m.values.iterator()
        m.put("d", 4)
        // An iterator made before a put fails on its next call with
        // ConcurrentModificationException.
        assertThrows(ConcurrentModificationException::class.java) { v.next() }
    }
}
