package unnamed

import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE)
class TextShiftSpanTest {
    private val p = TextPaint().apply { textSize = 40f; baselineShift = 3 }

    @Test fun baselineShift() {
        TextShiftSpan(0.5f, 0).updateDrawState(p)
        assertEquals(3 + Math.ceil(0.5 * p.ascent()).toInt(), p.baselineShift)
        assertEquals(0f, p.textSkewX)
    }

    @Test fun skew() {
        TextShiftSpan(-0.25f, 1).updateMeasureState(p)
        assertEquals(-0.25f, p.textSkewX)
        assertEquals(3, p.baselineShift)
    }
}
