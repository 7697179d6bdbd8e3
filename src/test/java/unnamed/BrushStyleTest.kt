/*
 * Checks that BrushStyle is a value over a brush and an alpha: it returns both, reports an
 * unspecified colour, and is equal and hashes alike for equal brushes and alphas.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class BrushStyleTest {
    @Test
    fun brushForegroundStyle() {
        val b = ShaderBrushValue(null)
        val s = BrushStyle(b, 0.5f)
        assertSame(b, s.getBrush())
        assertEquals(0.5f, s.getAlpha(), 0f)
        assertEquals(ColorValues.UNSPECIFIED, s.getColor())
        assertEquals(s, BrushStyle(ShaderBrushValue(null), 0.5f))
        assertEquals(s.hashCode(), BrushStyle(ShaderBrushValue(null), 0.5f).hashCode())
        assertNotEquals(s, BrushStyle(b, 0.4f))
        assertEquals("BrushStyle(value=ShaderBrush(null), alpha=0.5)", s.toString())
        // Alpha is compared bitwise, so NaN equals NaN while 0 and -0 differ.
        assertEquals(BrushStyle(b, Float.NaN), BrushStyle(b, Float.NaN))
        assertNotEquals(BrushStyle(b, 0f), BrushStyle(b, -0f))
    }
}
