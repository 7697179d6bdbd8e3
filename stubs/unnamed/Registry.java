/*
 * Stand-in for Compose's snapshot mutable state: a value holder whose change asks the host to
 * recompose. State is the class the screens create; Registry is its base under the name other
 * files use.
 */
package unnamed;

import java.util.Objects;

public class Registry {
    private Object held;

    public Registry() {
    }

    public Registry(Object value) {
        held = value;
    }

    public Object getValue() {
        return held;
    }

    public void setValue(Object value) {
        if (Objects.equals(held, value)) return;
        held = value;
        UiHost.stateChanged();
    }
}
