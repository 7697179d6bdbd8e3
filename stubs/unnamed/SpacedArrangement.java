/*
 * Stand-in for Compose's Arrangement.spacedBy(space, alignment): a fixed gap; the alignment
 * function (AlignmentLambda, AlignLambda or Functions kind 1) places the group.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public class SpacedArrangement extends HorizontalArrangement {
    public final Function2 alignment;

    public SpacedArrangement(float spacing, Function2 alignment) {
        super(spacing);
        this.alignment = alignment;
    }
}
