/*
 * Stand-in for Compose's Arrangement.spacedBy(space, alignment): a fixed gap; the alignment
 * function (AlignmentLambda, AlignLambda or Functions kind 1) places the group.
 */
package unnamed;

public class SpacedArrangement extends HorizontalArrangement {
    public final BinaryFunction alignment;

    public SpacedArrangement(float spacing, BinaryFunction alignment) {
        super(spacing);
        this.alignment = alignment;
    }
}
