/* Stand-in for a text field's value: the text and its packed selection (start high 32 bits, end low). */
package unnamed;

public class TextValue {
    public final RichText text;
    public final long selection;

    public TextValue() {
        this(new RichText(""), 0L);
    }

    public TextValue(RichText text, long selection) {
        this.text = text;
        this.selection = selection;
    }

    public String getText() {
        return text.text;
    }
}
