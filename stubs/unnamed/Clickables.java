/*
 * Stand-in for Compose's clickable modifier: records the click action for the host.
 */
package unnamed;

public final class Clickables {
    public static UiModifier clickable(UiModifier modifier, Object interactions, Object indication, Object role, Source onClick, int defaults) {
        return modifier.then(new Click(onClick));
    }

    public static final class Click implements UiModifier {
        public final Source onClick;

        public Click(Source onClick) {
            this.onClick = onClick;
        }
    }
}
