/*
 * Moves a TextLayoutCursor through text whose selection is packed as a start and end pair, with an
 * OffsetMap sized to the text's length. With lay, cur adds a layout built from TextLayout at width
 * 1000. Without it, the queries that need a layout give null and the moves that need one leave the
 * selection alone.
 */
package unnamed

import android.text.TextPaint
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextLayoutCursorTest {
    private val two = "ab cd\nef gh"
    private fun cur(s: String, a: Int, b: Int = a, lay: Boolean = false) = TextLayoutCursor(TextValue(RichText(s), Ranges.pack(a, b)),
        OffsetMap(s.length, s.length), if (lay) LayoutInfo(TextLayout(s, TextPaint(), 1000), null, null) else null, CursorState())

    @Test fun charMoves() {
        val c = cur("milk", 2)
        c.state.cachedX = 5f
        // Moving left from 2 goes to 1 and clears the cached x.
        c.moveCursorLeft(); assertEquals(Ranges.pack(1, 1), c.selection); assertNull(c.state.cachedX)
        c.moveCursorRight(); c.moveCursorRight(); assertEquals(Ranges.pack(3, 3), c.selection)
        val end = cur("milk", 4).apply { moveCursorRight() }
        // Moving right at the end of the text stays at 4.
        assertEquals(Ranges.pack(4, 4), end.selection)
    }

    @Test fun paragraphMoves() {
        val c = cur("a\nbc", 0)
        val at = ArrayList<Int>()
        c.moveToNextBoundary(); at += c.cursorOffset
        c.moveToNextBoundary(); at += c.cursorOffset
        c.moveToPreviousBoundary(); at += c.cursorOffset
        c.moveToPreviousBoundary(); at += c.cursorOffset
        // In "a\nbc" from 0: the next boundary is 1, the end of "a", then 4, the end of the text.
        // Going back gives 2, the start of "bc", then 0.
        assertEquals(listOf(1, 4, 2, 0), at)
    }

    @Test fun wordOffsets() {
        // In "ab cd\nef gh" the next word end from 0 is 2, and the previous word start from 4 is
        // 3.
        assertEquals(2, cur(two, 0, lay = true).nextWordEnd)
        assertEquals(3, cur(two, 4, lay = true).previousWordStart)
        assertNull(cur(two, 0).nextWordEnd)
    }

    @Test fun lineStartEnd() {
        val c = cur(two, 7, lay = true)
        // Offset 7 is on the second line, which runs from 6 to 11.
        assertEquals(6, c.lineStartOffset); assertEquals(11, c.lineEndOffset)
        c.moveToLineStart(); assertEquals(Ranges.pack(6, 6), c.selection)
        // Without a layout, moving to the line end keeps the selection at 7, and the line start is
        // null.
        cur(two, 7).apply { moveToLineEnd(); assertEquals(Ranges.pack(7, 7), selection); assertNull(lineStartOffset) }
    }

    @Test fun verticalMoves() {
        val c = cur(two, 1, lay = true)
        // Moving up one line from offset 1, on the first line, lands on 0 and caches the x
        // position.
        assertEquals(0, c.getOffsetForCoordinate(c.layout, -1))
        assertNotNull(c.state.cachedX)
        // Moving down from 8, on the last line, lands on the text's length, 11.
        assertEquals(two.length, cur(two, 8, lay = true).let { it.getOffsetForCoordinate(it.layout, 1) })
    }

    @Test fun pageMove() {
        val c = cur(two, 6, lay = true)
        val h = c.layout.paragraphs.getLineBottom(0)
        // A box exactly one line tall, so paging up moves by one line.
        val box = Coordinates { _, _ -> Range(0f, 0f, 100f, h) }
        assertEquals(0, c.getOffsetAtLine(LayoutInfo(c.layout, box, box), -1))
        // Without coordinates, paging leaves the cursor at 6.
        assertEquals(6, c.getOffsetAtLine(LayoutInfo(c.layout, null, null), -1))
    }

    @Test fun extendSelection() {
        val c = cur("milk eggs", 2)
        c.moveToNextBoundary(); c.selectMovement()
        // The move goes to the text end at 9. selectMovement then selects from the original 2 to
        // 9.
        assertEquals(Ranges.pack(2, 9), c.selection)
    }

    @Test fun deleteIfSelected() {
        // With a selection of 3 to 7 and a null edit, the selection is deleted and the cursor
        // collapses to 3.
        assertEquals(listOf(CommitText("", 0), SetSelection(3, 3)), cur("milk eggs", 3, 7).getAnnotationsFor { null })
        val x = CommitText("x", 1)
        assertEquals(listOf(x), cur("milk", 2).getAnnotationsFor { x })
        // With nothing selected, the result is the edit's own annotation, or null when the edit
        // gives none.
        assertNull(cur("milk", 2).getAnnotationsFor { null })
    }
}
