/*
 * The app's colours, packed as Compose colours (ARGB in the high 32 bits). TERMINAL is the
 * green-on-black terminal look the widgets use when a screen gives no colour.
 */
package unnamed;

public final class Palette {
    public static final Palette TERMINAL = new Palette(color(0xFF7CFC9AL), color(0xFF3E8E55L), color(0xFFFFC94AL), color(0xFFFF5C5CL), color(0xFF7CFC9AL), color(0xFF5A7A63L), color(0xFFFF5C5CL));

    public final long text;
    public final long muted;
    public final long accent;
    public final long alert;
    public final long primary;
    public final long subtle;
    public final long danger;

    public Palette(long text, long muted, long accent, long alert, long primary, long subtle, long danger) {
        this.text = text;
        this.muted = muted;
        this.accent = accent;
        this.alert = alert;
        this.primary = primary;
        this.subtle = subtle;
        this.danger = danger;
    }

    /** Packs an ARGB colour the way Compose packs an sRGB Color. */
    public static long color(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }
}
