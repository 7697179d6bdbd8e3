/*
 * A key pairing a Text with an index; two keys are equal only when both the base and the index
 * match.
 */
package unnamed;

public final class IndexedKey extends Text {
    public final Text base;
    public final int index;

    public IndexedKey(Text text, int i) {
        this.base = text;
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof IndexedKey)) {
            IndexedKey indexedKey = (IndexedKey) obj;
            if (!indexedKey.base.equals(this.base) || indexedKey.index != this.index) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a base hash of 7 and index 2 give 7 + 62 = 69.
        return this.base.hashCode() + (this.index * 31);
    }
}
