/* Stand-in for text helpers: grapheme steps over a string (-1 when there is none) and the composer's changed-flags update. */
package unnamed;

import java.text.BreakIterator;

public final class TextUtil {
    public static int changedFlags(int flags) {
        return ChangedFlags.update(flags);
    }

    public static int nextCharOffset(String text, int offset) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text);
        int n = it.following(offset);
        return n == BreakIterator.DONE ? -1 : n;
    }

    public static int previousCharOffset(String text, int offset) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text);
        int n = it.preceding(offset);
        return n == BreakIterator.DONE ? -1 : n;
    }
}
