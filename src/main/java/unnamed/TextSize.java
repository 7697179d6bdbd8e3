/*
 * The item text size chosen in the display settings, with its size in sp.
 */
package unnamed;

public enum TextSize {
    SMALL(14.0F), MEDIUM(16.0F), LARGE(20.0F);

    public static final EntryList<TextSize> entries = new EntryList<>(values());

    public final float sp;

    TextSize(float sp) {
        this.sp = sp;
    }
}
