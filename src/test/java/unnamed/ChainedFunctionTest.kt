/*
 * Checks that an enabled ChainedFunction with a target, used as a TraversableNode, returns itself
 * when invoked with a key.
 */
package unnamed

import org.junit.Assert.assertSame
import org.junit.Test

class ChainedFunctionTest {
    @Test
    fun traversableTargetNode() {
        val node = ChainedFunction()
        node.target = LinkedTarget()
        node.enabled = true
        val found: TraversableNode = node
        assertSame(node, found.invoke("key"))
    }
}
