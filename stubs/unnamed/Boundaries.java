/* Stand-in for Compose's paragraph boundary search: paragraphs are split at '\n'. */
package unnamed;

public final class Boundaries {
    /** The first line break after from, or the text length. */
    public static int following(String s, int from) {
        int j = s.indexOf('\n', from + 1);
        return j < 0 ? s.length() : j;
    }

    /** The start of the paragraph before from: just past the last line break before it, or 0. */
    public static int preceding(String s, int from) {
        return s.lastIndexOf('\n', from - 2) + 1;
    }
}
