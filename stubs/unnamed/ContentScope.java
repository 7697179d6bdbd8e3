/*
 * Stand-in for Compose's ColumnScope as the screens receive it: weight modifiers for a child.
 */
package unnamed;

public interface ContentScope extends scope {
    default UiModifier sizedModifier(boolean fill) {
        return new WeightModifier(1.0F, fill);
    }

    static UiModifier defaultModifier(ContentScope s) {
        return s.sizedModifier(true);
    }
}
