/*
 * Stand-in for Compose's fillMaxWidth modifier element.
 */
package unnamed;

public final class FillModifier implements UiModifier {
    public static final FillModifier WIDTH = new FillModifier();

    private FillModifier() {
    }
}
