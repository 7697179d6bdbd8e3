/*
 * Stand-in for the Compose UI node constructor reference under the name ListsScreenContent uses,
 * plus the node opening the widgets repeat.
 */
package unnamed;

public final class Nodes {
    public static final NodeFactory layoutNode = NodeFactories.CONSTRUCTOR;

    /** Starts a node group and creates or reuses its node; close it with c.end(true). */
    public static UiNode open(NodeComposer c, UiModifier modifier) {
        c.startNode();
        if (c.inserting) c.createNode(layoutNode);
        else c.useNode();
        UiNode n = c.currentNode();
        n.modifier = modifier == null ? EmptyModifier.INSTANCE : modifier;
        n.locals = c.localMap();
        return n;
    }
}
