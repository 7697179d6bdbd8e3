/*
 * Stand-in for Compose's text layout result: wraps an android StaticLayout of the text and answers
 * line, word, direction and cursor queries from it. Words come from java.text.BreakIterator.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import java.text.BreakIterator;

public final class TextLayout {
    public final String text;
    public final StaticLayout layout;
    public final ParagraphLayout paragraphs;

    public TextLayout(String text, TextPaint paint, int width) {
        this.text = text;
        this.layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
        this.paragraphs = new ParagraphLayout(layout);
    }

    public int getLineStart(int line) {
        return layout.getLineStart(line);
    }

    /** Packs [start, end) of the word at or ending at offset: start in the high bits, end in the low. */
    public long getWordBoundary(int offset) {
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text);
        boolean after = offset > 0 && Character.isLetterOrDigit(text.charAt(offset - 1));
        boolean before = offset < text.length() && Character.isLetterOrDigit(text.charAt(offset));
        int start = after && !(before && words.isBoundary(offset)) ? words.preceding(offset) : offset;
        int end = before ? words.following(offset) : offset;
        return Ranges.pack(start, end);
    }

    public Direction getDirection(int offset) {
        return layout.getParagraphDirection(layout.getLineForOffset(offset)) == Layout.DIR_RIGHT_TO_LEFT ? Direction.Rtl : Direction.Ltr;
    }

    public Range getCursorRect(int offset) {
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset);
        return new Range(x, layout.getLineTop(line), x, layout.getLineBottom(line));
    }

    public float getLineLeft(int line) {
        return layout.getLineLeft(line);
    }

    public float getLineRight(int line) {
        return layout.getLineRight(line);
    }
}
