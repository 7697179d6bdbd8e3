/*
 * Stand-in for Compose's Arrangement.spacedBy(space, alignment): a fixed gap; the alignment
 * function (AlignmentLambda, AlignLambda or Functions kind 1) places the group.
 */
package unnamed;

public class SpacedArrangement extends HorizontalArrangement {
    public final Object alignment;

    public SpacedArrangement(float spacing, Object alignment) {
        super(spacing);
        this.alignment = alignment;
    }
}
