/* Stand-in for Compose's multi-paragraph layout: line queries and hit tests on a StaticLayout. */
package unnamed;

import android.text.StaticLayout;

public final class ParagraphLayout {
    public final StaticLayout layout;
    public final int lineCount;

    public ParagraphLayout(StaticLayout layout) {
        this.layout = layout;
        this.lineCount = layout.getLineCount();
    }

    public int getLineForOffset(int offset) {
        return layout.getLineForOffset(offset);
    }

    /** With visibleEnd, trailing whitespace and the line break are left out. */
    public int getLineEnd(int line, boolean visibleEnd) {
        return visibleEnd ? layout.getLineVisibleEnd(line) : layout.getLineEnd(line);
    }

    public float getLineBottom(int line) {
        return layout.getLineBottom(line);
    }

    /** x is the float in the high 32 bits, y the float in the low 32 bits. */
    public int getOffsetForPosition(long position) {
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) position);
        return layout.getOffsetForHorizontal(layout.getLineForVertical((int) y), x);
    }
}
