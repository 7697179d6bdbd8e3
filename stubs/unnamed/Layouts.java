/*
 * Stand-in for Compose layout helpers under the name the list screens use: the default column
 * policy, and a row child that takes the free width (weight 1, fill), so its siblings keep theirs.
 */
package unnamed;

public final class Layouts {
    public static ColumnPolicy columnPolicy(NodeComposer c) {
        return ColumnPolicy.DEFAULT;
    }

    public static UiModifier fillWidth() {
        return new WeightModifier(1.0F, true);
    }
}
