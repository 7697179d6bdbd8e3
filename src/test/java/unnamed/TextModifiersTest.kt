/*
 * Checks what TextModifiers.wrap returns: on the empty modifier, a bare PropertiesElement holding
 * the given block with mergeDescendants false; on another modifier, a Chain with that modifier
 * outside and an equal element inside.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

class TextModifiersTest {
    @Test
    fun attachSemanticsProperties() {
        val props: (Any?) -> Any? = { it }
        val p = TextModifiers.wrap(EmptyModifier.INSTANCE, props) as PropertiesElement
        assertSame(props, p.properties)
        assertFalse(p.mergeDescendants)
        val base = WeightModifier(1f, true)
        val chain = TextModifiers.wrap(base, props) as UiModifier.Chain
        assertSame(base, chain.outer)
        assertEquals(p, chain.inner)
    }
}
