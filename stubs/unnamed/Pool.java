/*
 * Stand-in for merged Compose UI helpers: the clickable modifier (= Clickables.clickable) and a
 * composition local read from a node (its locals when it is a layout node, else the default).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Pool {
    public static UiModifier clickable(UiModifier modifier, Object interactions, Object indication, Object role, Function0 onClick, int defaults) {
        return Clickables.clickable(modifier, interactions, indication, role, onClick, defaults);
    }

    @SuppressWarnings("unchecked")
    public static <T> T valueOf(Object node, LocalKey<T> local) {
        LocalMap locals = node instanceof UiNode ? ((UiNode) node).locals : null;
        return locals != null ? (T) locals.valueOf(local) : local.defaultValue();
    }
}
