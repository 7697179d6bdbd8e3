/* Stand-in for the builder map's entry view: reads and writes one slot of a MapBuilder in place. */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * Equality and hash compare only the current key and value, so an entry matches any Map.Entry
 * holding equal ones; setValue first checks that the builder is mutable, then returns the old
 * value.
 */
public final class MapEntry implements Map.Entry {
    private final MapBuilder map;
    private final int index;

    public MapEntry(MapBuilder map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keys[index];
    }

    @Override
    public Object getValue() {
        return map.values[index];
    }

    @Override
    public Object setValue(Object value) {
        map.checkMutable();
        Object old = map.values[index];
        map.values[index] = value;
        return old;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Map.Entry && Objects.equals(getKey(), ((Map.Entry) o).getKey())
                && Objects.equals(getValue(), ((Map.Entry) o).getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
