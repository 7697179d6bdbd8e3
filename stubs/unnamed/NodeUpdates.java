/*
 * Stand-in for Compose's Updater under the name ListScreenContent uses (= NodeUpdater).
 */
package unnamed;

public final class NodeUpdates {
    public static void set(NodeSetter setter, NodeComposer c, Object value) {
        c.apply(setter, value);
    }

    public static void reuse(NodeComposer c) {
        NodeUpdater.finish(c);
    }
}
