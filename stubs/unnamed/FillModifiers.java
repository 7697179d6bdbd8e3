/*
 * Stand-in for Compose's fillMaxSize modifier.
 */
package unnamed;

public final class FillModifiers extends ModifierElement {
    private static final FillModifiers SIZE = new FillModifiers();

    public static UiModifier fill() {
        return SIZE;
    }
}
