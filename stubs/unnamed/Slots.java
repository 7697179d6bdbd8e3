/*
 * Stand-in for Compose's Composer.Empty under the name ListScreenContent uses (= Remembered.empty).
 */
package unnamed;

public final class Slots {
    public static final EmptyMarker EMPTY = Remembered.empty;
}
