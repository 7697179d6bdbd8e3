/*
 * Stand-in for Compose's materializeModifier under the name ListScreenContent uses (= Modifiers).
 */
package unnamed;

public final class Materializer {
    public static UiModifier materialize(NodeComposer c, UiModifier modifier) {
        return Modifiers.materialize(c, modifier);
    }
}
