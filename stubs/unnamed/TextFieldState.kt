/*
 * Stand-in for the text field internals of the UI toolkit: the field's text and packed selection
 * (start in the high 32 bits, end in the low 32), its cursor, a monospace layout result giving
 * cursor rectangles and tap offsets, the bring-into-view requester and the tap handler.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation

class TextFieldState(@JvmField var text: String, @JvmField var selection: Long = 0L) {
    @JvmField val cursorTracker = CursorTracker()
    @JvmField var layoutHolder: LayoutHolder? = null

    fun selectionValue(): TextFieldState = this

    class CursorTracker {
        @JvmField var offset = 0
        fun moveTo(offset: Int) { this.offset = offset }
    }

    /** Holds the layout result of the field's last layout pass. */
    class LayoutHolder(@JvmField var result: LayoutResult?) {
        fun layoutResult(): LayoutResult? = result
    }
}

object TextSpan {
    @JvmField val EMPTY = ""
}

class Rect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** Layout pass result of the field: its text laid out in a monospace font. */
class LayoutResult(content: String, charWidth: Float, lineHeight: Float) {
    @JvmField val layout = Layout(content, charWidth, lineHeight)

    class Input(@JvmField val text: Text)
    class Text(@JvmField val content: String)

    /** charWidth per character, lineHeight per line. */
    class Layout(private val content: String, private val charWidth: Float, private val lineHeight: Float) {
        @JvmField val input = Input(Text(content))

        /** Zero-width rectangle of the cursor placed before the character at offset. */
        fun cursorRect(offset: Int): Rect {
            val before = content.substring(0, offset)
            val line = before.count { it == '\n' }
            val x = (offset - before.lastIndexOf('\n') - 1) * charWidth
            return Rect(x, line * lineHeight, x, (line + 1) * lineHeight)
        }

        /** Text offset nearest to the point (x, y). */
        fun offsetAt(x: Float, y: Float): Int {
            val lines = content.split('\n')
            val line = (y / lineHeight).toInt().coerceIn(0, lines.size - 1)
            var start = 0
            for (i in 0 until line) start += lines[i].length + 1
            return start + Math.round(x / charWidth).coerceIn(0, lines[line].length)
        }
    }
}

/** Asks the view's parents to scroll a rectangle of it into view. */
class ViewRequester(@JvmField val view: View?) {
    @JvmField var requested: Rect? = null

    fun bringIntoView(rect: Rect?, cont: Continuation<*>): Any? {
        requested = rect
        if (rect != null) view?.requestRectangleOnScreen(
            android.graphics.Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt() + 1, rect.bottom.toInt()))
        return Unit
    }
}

/** Tap on the field (kind 1): places the cursor at the tapped offset (position packed x high, y low). */
class TapHandler(private val state: TextFieldState, private val kind: Int) : (PackedOffset) -> Unit {
    override fun invoke(position: PackedOffset) {
        val layout = state.layoutHolder?.layoutResult()?.layout ?: return
        val p = position.packed
        val offset = layout.offsetAt(Float.fromBits((p shr 32).toInt()), Float.fromBits(p.toInt()))
        state.selection = (offset.toLong() shl 32) or offset.toLong()
        state.cursorTracker.moveTo(offset)
    }
}
