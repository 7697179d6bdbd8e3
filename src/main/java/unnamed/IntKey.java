/*
 * Wraps an int as a key equal only to another IntKey holding the same value.
 */
package unnamed;

public final class IntKey {
    public final int value;

    public IntKey(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof IntKey)) {
            if (this.value == ((IntKey) obj).value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the value itself, so 5 hashes to 5.
        return this.value;
    }
}
