/*
 * Stand-in for Compose's size modifier: a square of the given dp.
 */
package unnamed;

public final class SizeModifier extends ModifierElement {
    public final float size;

    public SizeModifier(float size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SizeModifier && ((SizeModifier) o).size == size;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(size);
    }
}
