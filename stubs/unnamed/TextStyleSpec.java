/*
 * Stand-in for Compose's TextStyle under the name ListsScreenContent uses; a StyleSpec.
 */
package unnamed;

public final class TextStyleSpec extends StyleSpec {
    public TextStyleSpec(long color, float fontSize, long shadowColor, float shadowBlur) {
        super(color, fontSize, shadowColor, shadowBlur);
    }

    public TextStyleSpec(StyleSpec s) {
        this(s.color, s.fontSize, s.shadowColor, s.shadowBlur);
    }

    @Override
    public TextStyleSpec merge(StyleSpec other) {
        return new TextStyleSpec(super.merge(other));
    }
}
