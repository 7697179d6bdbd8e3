/*
 * Stand-in for Compose's Arrangement object: Start, children packed at the start with no gap.
 */
package unnamed;

public final class Arrangements {
    public static final HorizontalArrangement start = new HorizontalArrangement(0.0F);
}
