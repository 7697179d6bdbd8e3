/*
 * Stand-in for the Compose composition-local map: the values provided for local keys. A key with
 * no provided value gives its default.
 */
package unnamed;

import java.util.HashMap;

public class LocalMap {
    public final HashMap<Object, Object> values = new HashMap<>();

    public Object valueOf(Object key) {
        if (values.containsKey(key)) return values.get(key);
        return key instanceof LocalKey ? ((LocalKey<?>) key).defaultValue() : null;
    }
}
