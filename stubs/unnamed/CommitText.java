/* Stand-in for Compose's commit-text edit command: inserts text and places the cursor. */
package unnamed;

/**
 * Keeps the text as a plain String, where Compose's CommitTextCommand holds an AnnotatedString.
 */
public final class CommitText implements EditCommand {
    public final String text;
    public final int newCursorPosition;

    public CommitText(String text, int newCursorPosition) {
        this.text = text;
        this.newCursorPosition = newCursorPosition;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommitText && ((CommitText) o).text.equals(text) && ((CommitText) o).newCursorPosition == newCursorPosition;
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + newCursorPosition;
    }

    @Override
    public String toString() {
        return "CommitText(text='" + text + "', newCursorPosition=" + newCursorPosition + ")";
    }
}
