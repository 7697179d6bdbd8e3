/*
 * A text span that, for both drawing and measuring, either moves the baseline in proportion to the
 * font ascent or adds to the horizontal skew, depending on kind.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextShiftSpan extends MetricAffectingSpan {
    // 0 shifts the baseline by a fraction of the ascent, anything else adds text skew
    public final byte kind;
    public final float amount;

    public TextShiftSpan(float amount, byte kind) {
        this.kind = kind;
        this.amount = amount;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        byte mode = this.kind;
        float factor = this.amount;
        switch (mode) {
            case 0:
                // ascent() is negative, so with amount 0.5 and ascent -20 the shift grows by
                // ceil(-10) = -10, moving the text up; a negative amount moves it down.
                textPaint.baselineShift = ((int) ((float) Math.ceil((double) (factor * textPaint.ascent())))) + textPaint.baselineShift;
                return;
            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + factor);
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        byte mode = this.kind;
        float factor = this.amount;
        switch (mode) {
            case 0:
                textPaint.baselineShift = ((int) ((float) Math.ceil((double) (factor * textPaint.ascent())))) + textPaint.baselineShift;
                return;
            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + factor);
                return;
        }
    }
}
