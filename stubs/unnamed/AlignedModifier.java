/*
 * Stand-in for Compose's ColumnScope.align: the child's horizontal alignment in its column.
 */
package unnamed;

public final class AlignedModifier extends ModifierElement {
    public final LayoutAlignment alignment;

    public AlignedModifier(LayoutAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlignedModifier && ((AlignedModifier) o).alignment == alignment;
    }

    @Override
    public int hashCode() {
        return alignment.hashCode();
    }
}
