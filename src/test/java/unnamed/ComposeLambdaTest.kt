/*
 * Composes ComposeLambda variants into a fresh UiNode tree and inspects the node that holds the
 * text. The glowing label uses the colour for both its text and its shadow, and has shadow colour
 * 0 when glow is off. The source badge is a clickable node around the "[ SRC ]" label with the
 * same shadow.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComposeLambdaTest {
    private val color = Palette.color(0xFF33FF66L)

    private fun compose(body: (UiComposer) -> Unit) = UiNode().also { val c = UiComposer(); c.beginPass(it); body(c); c.endPass() }

    /**
     * Descends through single children to the first node with text; it throws where a level has no
     * children or several.
     */
    private fun UiNode.label(): UiNode = if (text != null) this else children.single().label()

    @Test
    fun glowingLabel() {
        val glow = compose { ComposeLambda(true, color, "OK").invoke(it, 0) }.label()
        assertEquals("OK", glow.text)
        assertEquals(color, glow.color)
        assertEquals(color, (glow.style as StyleSpec).shadowColor)
        assertEquals(0L, (compose { ComposeLambda(false, color, "OK").invoke(it, 0) }.label().style as StyleSpec).shadowColor)
    }

    @Test
    fun sourceBadge() {
        val src = { Unit }
        val badge = compose { ComposeLambda(color, src, true, 0).invoke(it, 0) }.children.single()
        assertSame(src, badge.onClick)
        assertEquals("[ SRC ]", badge.label().text)
        assertEquals(color, (badge.label().style as StyleSpec).shadowColor)
    }
}
