/*
 * Checks that composing DefaultSpecs.defaultSpec twice returns the same object, and that invoking
 * that object with a Collector builds an OverlayIndicationNode whose source is that collector.
 */
package unnamed

import org.junit.Assert.assertSame
import org.junit.Test

class DefaultSpecsTest {
    @Test
    fun sharedDefaultSpecLocal() {
        val made = UiComposer().consume(DefaultSpecs.defaultSpec)
        assertSame(made, UiComposer().consume(DefaultSpecs.defaultSpec))
        val source = Collector()
        val node = (made as Function1<Any?, Any?>).invoke(source) as OverlayIndicationNode
        assertSame(source, node.source)
    }
}
