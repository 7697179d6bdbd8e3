/*
 * Runs TextShiftSpan on a paint whose ascent is fixed at -37.1 and whose baseline shift starts at
 * 3; kind 0 shifts the baseline, and kind 1 only sets the skew.
 */
package unnamed

import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextShiftSpanTest {
    // legacy graphics measure no ascent, so the paint gives one
    private val p = object : TextPaint() { override fun ascent() = -37.1f }.apply { baselineShift = 3 }

    @Test fun baselineShift() {
        TextShiftSpan(0.5f, 0).updateDrawState(p)
        // 0.5 times the ascent -37.1 is -18.55; the expected 3 - 18 means it is cut to -18 and
        // added to the existing 3.
        assertEquals(3 - 18, p.baselineShift)
        assertEquals(0f, p.textSkewX)
    }

    @Test fun skew() {
        TextShiftSpan(-0.25f, 1).updateMeasureState(p)
        assertEquals(-0.25f, p.textSkewX)
        assertEquals(3, p.baselineShift)
    }
}
