/*
 * Checks that a BoundsPredicate passes both ranges to its lambda: overlapping rectangles match,
 * while rectangles that only touch at x = 10 do not, because every comparison is strict.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class BoundsPredicateTest {
    @Test fun twoRectTest() {
        val overlaps = BoundsPredicate { a, b -> a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom }
        assertTrue(overlaps.matches(Range(0f, 0f, 10f, 10f), Range(5f, 5f, 20f, 20f)))
        assertFalse(overlaps.matches(Range(0f, 0f, 10f, 10f), Range(10f, 0f, 20f, 10f)))
    }
}
