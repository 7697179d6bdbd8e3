/*
 * Stand-in for Compose's Updater: sets a node property when inserting or when it changed.
 */
package unnamed;

public final class NodeUpdater {
    public static void set(NodeSetter setter, NodeComposer c, Object value) {
        c.apply(setter, value);
    }

    /** Nothing to do after the key hash: the reused node is the group's own. */
    public static void finish(NodeComposer c) {
    }
}
