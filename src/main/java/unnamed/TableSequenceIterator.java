/*
 * Iterates over a MapBuilder's slots and returns entries, keys or values, depending on kind. The
 * constructor records the map's modCount and calls initNext before the first next. Each next
 * checks for modification, then reads slot index, records it as lastIndex, moves index past it and
 * calls initNext again. Reading past length throws through Functions.throwNoSuchElement.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMutableIterator;

public final class TableSequenceIterator extends MapIteratorBase implements Iterator, KMutableIterator {
    /**
     * Kind 0 yields MapEntry objects, 1 yields keys, and any other value yields values.
     */
    public final byte kind;

    public TableSequenceIterator(final MapBuilder map, final byte kind) {
        super(0);
        this.kind = kind;
        map.getClass();
        this.map = map;
        // lastIndex stays -1 until next has returned a slot.
        this.lastIndex = -1;
        // Captured once here, so a change to the map after construction is caught by
        // checkForComodification on the next call.
        this.expectedModCount = map.modCount;
        this.initNext();
    }

    @Override
    public final Object next() {
        Object value = null;
        switch (this.kind) {
            case 0: {
                this.checkForComodification();
                final int d = this.index;
                final MapBuilder builder = this.map;
                if (d < builder.length) {
                    this.index = d + 1;
                    this.lastIndex = d;
                    // The entry holds the builder and slot index rather than a copy of the key and
                    // value.
                    value = new MapEntry(builder, d);
                    this.initNext();
                }
                else {
                    Functions.throwNoSuchElement();
                }
                return value;
            }
            case 1: {
                this.checkForComodification();
                final int d = this.index;
                final MapBuilder builder = this.map;
                if (d < builder.length) {
                    this.index = d + 1;
                    this.lastIndex = d;
                    value = builder.keys[d];
                    this.initNext();
                }
                else {
                    Functions.throwNoSuchElement();
                }
                return value;
            }
            default: {
                this.checkForComodification();
                final int d = this.index;
                final MapBuilder builder = this.map;
                if (d < builder.length) {
                    this.index = d + 1;
                    this.lastIndex = d;
                    final Object[] values = builder.values;
                    values.getClass();
                    // Reads at lastIndex, which was just set to the same slot d.
                    value = values[this.lastIndex];
                    this.initNext();
                }
                else {
                    Functions.throwNoSuchElement();
                }
                return value;
            }
        }
    }
}
