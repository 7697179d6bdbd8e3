/*
 * Checks that ContentLambda, with kind 0 and with kind 1, emits one node showing the count in
 * brackets, "[3]" for 3, in the given colour.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class ContentLambdaTest {
    @Test
    fun indicatorRedraw() {
        for (kind in 0..1) {
            val root = UiNode()
            val c = UiComposer()
            c.beginPass(root)
            ContentLambda(3, Palette.TERMINAL.accent, 0, kind.toByte()).invoke(c, 0)
            c.endPass()
            val n = root.children.single()
            assertEquals("[3]", n.text)
            assertEquals(Palette.TERMINAL.accent, n.color)
        }
    }
}
