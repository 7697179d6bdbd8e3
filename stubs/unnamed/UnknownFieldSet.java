/*
 * Stand-in for protobuf-lite's unknown field set: parallel arrays of tags and values, a mutable flag
 * and a cached serialized size (-1 until computed). EMPTY is the shared immutable default.
 */
package unnamed;

import java.util.Arrays;

/**
 * Only stores and compares entries, with no serialization or merging as protobuf-lite's set has,
 * so cachedSize is never computed and stays -1.
 */
public final class UnknownFieldSet {
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(false);

    public boolean mutable;
    public int cachedSize = -1;
    public int count;
    public int[] tags = new int[0];
    public Object[] values = new Object[0];

    public UnknownFieldSet(boolean mutable) {
        this.mutable = mutable;
    }

    public void store(int tag, Object value) {
        if (!mutable)
            throw new UnsupportedOperationException();
        if (count == tags.length) {
            tags = Arrays.copyOf(tags, count * 2 + 4);
            values = Arrays.copyOf(values, count * 2 + 4);
        }
        tags[count] = tag;
        values[count++] = value;
        cachedSize = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UnknownFieldSet))
            return false;
        UnknownFieldSet other = (UnknownFieldSet) o;
        return count == other.count && Arrays.equals(tags, 0, count, other.tags, 0, count)
                && Arrays.equals(values, 0, count, other.values, 0, count);
    }

    @Override
    public int hashCode() {
        int hash = 17 * 31 + count;
        for (int i = 0; i < count; i++)
            hash = (hash * 31 + tags[i]) * 31 + java.util.Objects.hashCode(values[i]);
        return hash;
    }
}
