/*
 * Stand-in for Kotlin's builder hash map (the map behind buildMap): keys and values sit in
 * insertion-ordered slots, removed slots stay as holes until the arrays are compacted, and build()
 * makes it read-only. Its entry, key and value views iterate the slots directly.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MapBuilder extends AbstractMap {
    public Object[] keys = new Object[8];
    public Object[] values;
    /* used[slot] is true while the slot holds a live entry. */
    public boolean[] used = new boolean[8];
    /* Slots in use, holes included. */
    public int length;
    /* Live entries. */
    public int count;
    public int modCount;
    public boolean readOnly;
    /**
     * Key lookup goes through this java.util.HashMap from key to slot, so indexOf costs one
     * HashMap lookup, whereas Kotlin's builder map probes its own open-addressed hash array, which
     * this stub does not have. compactOrGrow and clear rebuild or empty it along with the slot
     * arrays, and removeAt drops the key from it, so it must stay in step with keys and used.
     */
    private final HashMap<Object, Integer> slots = new HashMap<>();

    public MapBuilder build() {
        checkMutable();
        readOnly = true;
        return this;
    }

    public void checkMutable() {
        if (readOnly) throw new UnsupportedOperationException();
    }

    /* The slot holding key, or -1 when the key is absent. */
    public int indexOf(Object key) {
        Integer slot = slots.get(key);
        return slot == null ? -1 : slot;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int slot = indexOf(key);
        return slot < 0 ? null : values[slot];
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        if (values == null) values = new Object[keys.length];
        int slot = indexOf(key);
        if (slot >= 0) {
            Object old = values[slot];
            values[slot] = value;
            return old;
        }
        if (length == keys.length) compactOrGrow();
        slot = length++;
        keys[slot] = key;
        values[slot] = value;
        used[slot] = true;
        slots.put(key, slot);
        count++;
        modCount++;
        return null;
    }

    private void compactOrGrow() {
        int size = count * 2 > keys.length ? keys.length * 2 : keys.length;
        Object[] k = new Object[size], v = new Object[size];
        boolean[] u = new boolean[size];
        int n = 0;
        slots.clear();
        for (int i = 0; i < length; i++) {
            if (!used[i]) continue;
            k[n] = keys[i];
            v[n] = values[i];
            u[n] = true;
            slots.put(k[n], n++);
        }
        keys = k;
        values = v;
        used = u;
        length = n;
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        int slot = indexOf(key);
        if (slot < 0) return null;
        Object old = values[slot];
        removeAt(slot);
        return old;
    }

    public void removeAt(int slot) {
        slots.remove(keys[slot]);
        keys[slot] = null;
        if (values != null) values[slot] = null;
        used[slot] = false;
        count--;
        modCount++;
    }

    @Override
    public void clear() {
        checkMutable();
        for (int i = 0; i < length; i++) {
            keys[i] = null;
            used[i] = false;
            if (values != null) values[i] = null;
        }
        slots.clear();
        length = 0;
        count = 0;
        modCount++;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    public boolean containsAllEntries(Collection entries) {
        for (Object o : entries) {
            if (!(o instanceof Map.Entry)) return false;
            Map.Entry e = (Map.Entry) o;
            int slot = indexOf(e.getKey());
            if (slot < 0 || !Objects.equals(values[slot], e.getValue())) return false;
        }
        return true;
    }

    @Override
    public Set entrySet() {
        return new MapBuilderSetView(this, (byte) 0);
    }

    @Override
    public Set keySet() {
        return new MapBuilderSetView(this, (byte) 1);
    }

    @Override
    public Collection values() {
        MapBuilder map = this;
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                return new TableSequenceIterator(map, (byte) 2);
            }

            @Override
            public int size() {
                return count;
            }
        };
    }
}
