/*
 * Stand-in for Compose's TraversableNode: a node found by traversal; invoke gives the node a
 * lookup yields.
 */
package unnamed;

public interface TraversableNode extends UnaryFunction {
}
