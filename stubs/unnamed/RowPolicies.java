/*
 * Stand-in for Compose's rowMeasurePolicy.
 */
package unnamed;

public final class RowPolicies {
    public static RowPolicy create(HorizontalArrangement arrangement, VerticalAlignment alignment, NodeComposer c, int changed) {
        // Unlike Compose, which remembers the policy, this builds a new one each call and ignores
        // c and changed.
        return new RowPolicy(arrangement, alignment);
    }

    public static RowPolicy rowPolicy(HorizontalArrangement arrangement, VerticalAlignment alignment, NodeComposer c, int changed) {
        return create(arrangement, alignment, c, changed);
    }
}
