/*
 * Stand-in for Compose's Color helpers on packed colours (sRGB ARGB in the high 32 bits, as
 * Palette.color packs them): black, and a colour with another alpha.
 */
package unnamed;

public final class Colors {
    public static final long BASE = Palette.color(0xFF000000L);

    public static long withAlpha(long color, float alpha) {
        long a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (color & 0x00FFFFFF00000000L) | (a << 56);
    }

    /** The Android ARGB int of a packed colour. */
    public static int argb(long color) {
        return (int) (color >>> 32);
    }
}
