/*
 * Stand-in for Compose's clickable modifier: records the click action for the host.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Clickables {
    public static UiModifier clickable(UiModifier modifier, Object interactions, Object indication, Object role, Function0 onClick, int defaults) {
        return modifier.then(new Click(onClick));
    }

    public static final class Click implements UiModifier {
        public final Function0 onClick;

        public Click(Function0 onClick) {
            this.onClick = onClick;
        }
    }
}
