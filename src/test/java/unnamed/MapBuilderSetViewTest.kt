/*
 * Checks the entries and keys views of a MapBuilder used as a MutableMap, which map fills with a→1
 * and b→2. Removals through the views write through to the map, entry removal must match both key
 * and value, and retainAll prunes keys. Adding through either view throws. After build, removing
 * through either view also throws and the map keeps both entries.
 */
package unnamed

import java.util.AbstractMap.SimpleEntry
import org.junit.Assert.*
import org.junit.Test

class MapBuilderSetViewTest {
    private val b = MapBuilder()
    @Suppress("UNCHECKED_CAST")
    private fun map() = (b as MutableMap<Any?, Any?>).apply { put("a", 1); put("b", 2) }

    @Test fun entrySetView() {
        val m = map()
        val e = m.entries
        assertEquals(2, e.size)
        assertTrue(e.contains(SimpleEntry("a", 1)))
        // An entry with the right key but another value is neither contained nor removed.
        assertFalse(e.contains(SimpleEntry("a", 2)))
        assertFalse(e.remove(SimpleEntry("a", 2)))
        assertTrue(e.remove(SimpleEntry("a", 1)))
        assertEquals(mapOf("b" to 2), HashMap(m))
        e.clear()
        assertTrue(m.isEmpty())
    }

    @Test fun keySetView() {
        val m = map()
        val k = m.keys
        assertTrue(k.contains("b"))
        // retainAll returns true because it removed a.
        assertTrue(k.retainAll(listOf("b")))
        assertEquals(listOf("b"), k.toList())
        assertFalse(k.remove("zz"))
    }

    @Test fun rejectsAddAndWritesToBuiltMap() {
        val m = map()
        assertThrows(UnsupportedOperationException::class.java) { m.keys.add("c") }
        assertThrows(UnsupportedOperationException::class.java) { m.entries.add(SimpleEntry("c", 3)) }
        b.build()
        assertThrows(UnsupportedOperationException::class.java) { m.keys.remove("a") }
        // The throw happens even for an entry whose key is not in the map.
        assertThrows(UnsupportedOperationException::class.java) { m.entries.remove(SimpleEntry("x", 0)) }
        assertEquals(2, m.size)
    }
}
