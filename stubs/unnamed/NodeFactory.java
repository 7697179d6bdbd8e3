/*
 * Stand-in for a Compose node factory: creates a node.
 */
package unnamed;

public interface NodeFactory {
    Object invoke();
}
