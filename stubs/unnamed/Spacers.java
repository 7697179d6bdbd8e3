/*
 * Stand-in for Compose's Spacer: an empty node with a modifier.
 */
package unnamed;

public final class Spacers {
    public static void spacer(NodeComposer c, UiModifier modifier) {
        Nodes.open(c, modifier);
        c.end(true);
    }
}
