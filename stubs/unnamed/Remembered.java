/*
 * Stand-in for Compose's Composer.Empty: the marker rememberedValue() gives for a new slot.
 */
package unnamed;

public final class Remembered {
    public static final EmptyMarker empty = new EmptyMarker();
}
