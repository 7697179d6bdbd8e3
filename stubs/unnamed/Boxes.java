/*
 * Stand-in for Compose's maybeCachedBoxMeasurePolicy.
 */
package unnamed;

public final class Boxes {
    /**
     * Unlike Compose, which reuses cached policies for common alignments, this builds a new policy
     * on each call.
     */
    public static BoxPolicy boxPolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        return new BoxPolicy(alignment, propagateMinConstraints);
    }
}
