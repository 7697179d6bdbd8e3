/*
 * Stand-in for the base of Kotlin's builder-map iterators: the slot cursor over a MapBuilder,
 * skipping holes, failing fast on outside changes and removing the last returned slot.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public abstract class MapIteratorBase {
    public MapBuilder map;
    public int index;
    public int lastIndex = -1;
    public int expectedModCount;

    public MapIteratorBase(int start) {
        this.index = start;
    }

    public final void initNext() {
        while (index < map.length && !map.used[index]) index++;
    }

    public final void checkForComodification() {
        if (map.modCount != expectedModCount) throw new ConcurrentModificationException();
    }

    public final boolean hasNext() {
        return index < map.length;
    }

    public final void remove() {
        checkForComodification();
        if (lastIndex == -1) throw new IllegalStateException("Call next() before removing element from the iterator.");
        map.checkMutable();
        map.removeAt(lastIndex);
        lastIndex = -1;
        expectedModCount = map.modCount;
    }
}
