/*
 * Stand-in for Compose's Color companion: Color.Unspecified in the packed encoding Colors uses.
 */
package unnamed;

public final class ColorValues {
    public static int flags;
    public static final long UNSPECIFIED = 16L;
}
