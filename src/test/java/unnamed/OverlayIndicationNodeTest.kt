/*
 * Checks how OverlayIndicationNode draws and how it follows interactions emitted by a Collector.
 * The drawer counts each content draw through its Runnable and records the color of each overlay
 * rectangle. The first test sets the focus, press and hover flags directly, draws after each
 * change and compares the recorded colors. The second test attaches the node to the coroutine and
 * emits hover and press events. It then checks the flags, the colors drawn and the number of
 * invalidations.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OverlayIndicationNodeTest {
    private val rects = ArrayList<Long>()
    private var contents = 0
    private val drawer = object : ContentDrawer(null, 4f, 2f, Runnable { contents++ }) {
        // Every overlay must cover the whole drawer from the origin at full alpha, so the only
        // thing that varies is the color recorded here.
        override fun rect(color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?) {
            assertEquals(0L, topLeft)
            assertEquals(size(), size)
            assertEquals(1f, alpha, 0f)
            rects += color
        }
    }
    /**
     * Both expected colors are BASE with a different alpha: 0.1 for the lighter overlay and 0.3
     * for the darker one.
     */
    private val light = Colors.withAlpha(Colors.BASE, 0.1f)
    private val dark = Colors.withAlpha(Colors.BASE, 0.3f)

    @Test
    fun drawIndicationOverlay() {
        val node = OverlayIndicationNode(Collector())
        node.draw(drawer)
        node.isFocused = true
        node.draw(drawer)
        node.isFocused = false
        node.isPressed = true
        node.draw(drawer)
        node.isHovered = true
        node.draw(drawer)
        // Four content draws but only three rectangles: the first draw, with no state set, draws
        // the content and no overlay. Focus alone and press alone give the light color, and press
        // with hover gives the dark one.
        assertEquals(4, contents)
        assertEquals(listOf(light, light, dark), rects)
    }

    @Test
    fun trackInteractions() = runBlocking {
        val source = Collector()
        val node = OverlayIndicationNode(source)
        var redraws = 0
        node.onInvalidate = Runnable { redraws++ }
        node.attach(this)
        // Yields so that the node's collector is running before anything is emitted.
        yield()
        val hover = Request()
        source.emit(hover)
        yield()
        assertTrue(node.isHovered)
        node.draw(drawer)
        val press = PressStart()
        source.emit(press)
        // Emitting a Query that wraps the hover request ends the hover.
        source.emit(Query(hover))
        yield()
        assertFalse(node.isHovered)
        assertTrue(node.isPressed)
        source.emit(PressRelease(press))
        yield()
        assertFalse(node.isPressed)
        node.draw(drawer)
        // Only the draw while hovered adds a rectangle, and it is dark. After the release nothing
        // is set, so the second draw adds none.
        assertEquals(listOf(dark), rects)
        // Four invalidations, one for each state change: hover on, press on, hover off and press
        // off.
        assertEquals(4, redraws)
        node.detach()
    }
}
