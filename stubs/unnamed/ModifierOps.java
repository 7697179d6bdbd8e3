/*
 * Stand-in for Compose's materializeModifier under the name SettingsContent uses (= Modifiers).
 */
package unnamed;

public final class ModifierOps {
    public static UiModifier materialize(NodeComposer c, UiModifier modifier) {
        return Modifiers.materialize(c, modifier);
    }
}
