/*
 * Stand-in for the Compose runtime's composer. It keeps a tree of groups by key; each group holds
 * its slots (remembered values and the values changed() compares) and, for a node group, the node
 * it emitted, so on a later pass every remembered value comes back from the same place. The host
 * (UiHost) runs one pass per composition and recomposes the whole tree, so no group is skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public class NodeComposer {
    /** True while this position has no content from an earlier pass. */
    public boolean inserting;
    /** Compound key hash of the open groups; compoundKey and compoundKeyHash always equal it. */
    public long keyHash;
    public long compoundKey;
    public long compoundKeyHash;
    /** The host this composer composes for (collects flows, gets recomposition requests). */
    public UiHost host;
    public LocalsMap locals = new LocalsMap();

    static final class Group {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> kids = new ArrayList<>();
        int slotAt, kidAt;
        UiNode node;
        boolean wasInserting;
        long outerHash;

        Group(int key) { this.key = key; }
    }

    private final Group root = new Group(0);
    private final ArrayList<Group> groups = new ArrayList<>();
    private final ArrayList<UiNode> nodes = new ArrayList<>();

    /** Starts a pass that emits into the given root node. */
    public void beginPass(UiNode rootNode) {
        groups.clear();
        nodes.clear();
        root.slotAt = 0;
        root.kidAt = 0;
        groups.add(root);
        rootNode.children.clear();
        nodes.add(rootNode);
        inserting = root.slots.isEmpty() && root.kids.isEmpty();
        setHash(0L);
    }

    /** Ends the pass, dropping what the root group no longer emitted. */
    public void endPass() {
        trim(root);
    }

    private Group group() { return groups.get(groups.size() - 1); }

    private void setHash(long h) { keyHash = compoundKey = compoundKeyHash = h; }

    private static void trim(Group g) {
        g.slots.subList(g.slotAt, g.slots.size()).clear();
        g.kids.subList(g.kidAt, g.kids.size()).clear();
    }

    private Group enter(int key) {
        Group p = group();
        Group g = null;
        if (!inserting) {
            for (int i = p.kidAt; i < p.kids.size(); i++) {
                if (p.kids.get(i).key == key) {
                    g = p.kids.remove(i);
                    break;
                }
            }
        }
        g = g == null ? new Group(key) : g;
        p.kids.add(p.kidAt++, g);
        g.wasInserting = inserting;
        g.outerHash = keyHash;
        g.slotAt = 0;
        g.kidAt = 0;
        inserting = inserting || (g.slots.isEmpty() && g.kids.isEmpty() && g.node == null);
        setHash(Long.rotateLeft(keyHash, 3) ^ key);
        groups.add(g);
        return g;
    }

    /** Every pass recomposes the whole tree, so a body always runs. */
    public boolean shouldRun(int restartBit, boolean paramsChanged) {
        return true;
    }

    public void startGroup(int key) {
        enter(key);
    }

    /** Closes the open group; isNode closes a node group and its node. */
    public void end(boolean isNode) {
        Group g = group();
        trim(g);
        if (isNode) nodes.remove(nodes.size() - 1);
        groups.remove(groups.size() - 1);
        inserting = g.wasInserting;
        setHash(g.outerHash);
    }

    /** Keeps what the open group emitted last time: its slots, groups and nodes. */
    public void skipToGroupEnd() {
        Group g = group();
        g.slotAt = g.slots.size();
        g.kidAt = g.kids.size();
        keep(g, nodes.get(nodes.size() - 1));
    }

    private static void keep(Group g, UiNode parent) {
        for (Group k : g.kids) {
            if (k.node != null) parent.children.add(k.node);
            else keep(k, parent);
        }
    }

    private Object nextSlot() {
        Group g = group();
        if (g.slotAt == g.slots.size()) g.slots.add(Remembered.empty);
        return g.slots.get(g.slotAt++);
    }

    public boolean changed(Object value) {
        if (Objects.equals(nextSlot(), value)) return false;
        updateRememberedValue(value);
        return true;
    }

    public boolean changedInstance(Object value) {
        if (nextSlot() == value) return false;
        updateRememberedValue(value);
        return true;
    }

    /** The next slot's value, or the empty marker for a new slot. */
    public Object rememberedValue() {
        return nextSlot();
    }

    /** Writes the slot rememberedValue() or changed() just read. */
    public void updateRememberedValue(Object value) {
        Group g = group();
        g.slots.set(g.slotAt - 1, value);
    }

    public LocalsMap localMap() {
        return locals;
    }

    public Object current(Object key) {
        return locals.valueOf(key);
    }

    public void startNode() {
        enter(125);
    }

    public void createNode(NodeFactory factory) {
        UiNode n = (UiNode) factory.invoke();
        group().node = n;
        open(n);
    }

    public void useNode() {
        UiNode n = group().node;
        n.children.clear();
        open(n);
    }

    private void open(UiNode n) {
        nodes.get(nodes.size() - 1).children.add(n);
        nodes.add(n);
    }

    /** The node of the innermost open node group. */
    public UiNode currentNode() {
        return nodes.get(nodes.size() - 1);
    }

    /** Sets a node property through its setter when inserting or when the value changed. */
    public void apply(NodeSetter setter, Object value) {
        Object old = rememberedValue();
        if (inserting || !Objects.equals(old, value)) {
            updateRememberedValue(value);
            setter.set(currentNode(), value);
        }
    }
}
