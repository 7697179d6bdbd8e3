/*
 * Stand-in for Compose's materializeModifier: the stand-in has no composed modifiers, so a
 * modifier is its own materialized form. Also finds a modifier's click action and weight.
 */
package unnamed;

public final class Modifiers {
    public static UiModifier materialize(NodeComposer c, UiModifier modifier) {
        return modifier;
    }

    /** The first element of the given class in the chain, or null. */
    public static <T> T find(UiModifier m, Class<T> type) {
        if (type.isInstance(m)) return type.cast(m);
        if (!(m instanceof UiModifier.Chain)) return null;
        T t = find(((UiModifier.Chain) m).outer, type);
        return t != null ? t : find(((UiModifier.Chain) m).inner, type);
    }
}
