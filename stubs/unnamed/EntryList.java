/*
 * Stand-in for Kotlin's EnumEntries: the read-only list of an enum's constants.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class EntryList<E> extends AbstractList<E> implements RandomAccess {
    private final E[] values;

    public EntryList(E[] values) {
        this.values = values.clone();
    }

    @Override
    public E get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
