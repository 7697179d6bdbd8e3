/*
 * Checks CollectionInfo equality, field order and toString. The hash 65 is 2 * 31 + 3, the
 * data-class hash built from rowCount and columnCount.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class CollectionInfoTest {
    @Test fun collectionSizeValue() {
        val a = CollectionInfo(2, 3)
        assertEquals(a, CollectionInfo(2, 3))
        assertNotEquals(a, CollectionInfo(3, 2))
        assertEquals(65, a.hashCode())
        assertEquals("CollectionInfo(rowCount=2, columnCount=3)", a.toString())
    }
}
