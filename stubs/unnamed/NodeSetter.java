/*
 * Stand-in for a Compose node property setter: applies a value to a node.
 */
package unnamed;

public interface NodeSetter {
    void set(UiNode node, Object value);
}
