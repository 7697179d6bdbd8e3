/*
 * Stand-in for Compose's TraversableNode: a node found by traversal; invoke gives the node a
 * lookup yields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface TraversableNode extends Function1 {
}
