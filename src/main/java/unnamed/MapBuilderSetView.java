/*
 * Exposes a MapBuilder's entries or keys as a set view backed directly by the map. Size,
 * emptiness, contains and iteration read the map, and removals change the map itself. Adding is
 * not supported in either mode, and every removal path calls checkMutable on the map before
 * changing anything.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import kotlin.collections.AbstractMutableSet;

public final class MapBuilderSetView extends AbstractMutableSet {
    // 0 views the entries, any other value the keys.
    public final byte mode;
    /**
     * The backing map; the view holds no copy, so it always reflects the map's current contents.
     */
    public final MapBuilder map;

    public MapBuilderSetView(MapBuilder map, byte mode) {
        this.mode = mode;
        this.map = map;
    }

    /**
     * Both modes report the map's count, since there is one entry per key.
     */
    @Override
    public final int getSize() {
        switch (this.mode) {
            case 0:
                return this.map.count;
            default:
                return this.map.count;
        }
    }

    /**
     * Both modes reject additions; entry mode first checks the argument for null.
     */
    @Override
    public final boolean add(Object obj) {
        switch (this.mode) {
            case 0:
                ((Map.Entry) obj).getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                collection.getClass();
                throw new UnsupportedOperationException();
            default:
                collection.getClass();
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Clearing the view empties the backing map itself.
     */
    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry is contained only when it is a Map.Entry whose key is present and whose value
        // equals the stored one by areEqual. With a=1 stored, a=1 gives true, while a=2 and b=1
        // give false; any non-entry object also gives false.
        switch (this.mode) {
            case 0:
                boolean found = false;
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    this.map.getClass();
                    int index = this.map.indexOf(entry.getKey());
                    if (index >= 0) {
                        Object[] values = this.map.values;
                        values.getClass();
                        found = UiKit.areEqual(values[index], entry.getValue());
                    }
                }
                return found;
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0:
                collection.getClass();
                // Entry mode hands the whole collection to the map's own check, while key mode
                // uses the inherited implementation.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                this.map.getClass();
                // The byte given to MapIterator follows the view's mode: 0 for entries, 1 for
                // keys.
                return new TableSequenceIterator(this.map, (byte) 0);
            default:
                this.map.getClass();
                return new TableSequenceIterator(this.map, (byte) 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                // An entry is removed only if its key is found and its stored value matches; a
                // matching key with a different value leaves the map unchanged and returns false.
                if (obj instanceof Map.Entry) {
                    MapBuilder backing = this.map;
                    Map.Entry entry = (Map.Entry) obj;
                    backing.getClass();
                    // checkMutable runs before any lookup, so it applies even when the entry would
                    // not be found.
                    backing.checkMutable();
                    int index = backing.indexOf(entry.getKey());
                    if (index >= 0) {
                        Object[] values = backing.values;
                        values.getClass();
                        if (UiKit.areEqual(values[index], entry.getValue())) {
                            backing.removeAt(index);
                            return true;
                        }
                    }
                }
                return false;
            default:
                this.map.checkMutable();
                // Key mode removes by position; a negative index means the key is absent and
                // nothing changes.
                int position = this.map.indexOf(obj);
                if (position < 0) {
                    return false;
                }
                this.map.removeAt(position);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0:
                collection.getClass();
                // Both bulk operations call checkMutable up front and then use the inherited
                // implementation.
                this.map.checkMutable();
                return super.removeAll(collection);
            default:
                collection.getClass();
                this.map.checkMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                collection.getClass();
                this.map.checkMutable();
                return super.retainAll(collection);
            default:
                collection.getClass();
                this.map.checkMutable();
                return super.retainAll(collection);
        }
    }

}
