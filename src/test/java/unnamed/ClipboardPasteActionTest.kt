/*
 * Runs ClipboardPasteAction under Robolectric on a session over "milk eggs" backed by the Android
 * clipboard. Without the cut flag it copies the selection, keeps it, and leaves the clipboard as
 * it was when nothing is selected. With the flag it copies, collapses the selection to its end and
 * hides the handle.
 */
package unnamed

import android.content.ClipboardManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipboardPasteActionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(ClipboardManager::class.java)!!
    /**
     * Ranges.pack(a, b) is the selection, so session(5, 9) selects "eggs" and session(0, 4)
     * selects "milk".
     */
    private fun session(a: Int, b: Int) = Session(TextValue(RichText("milk eggs"), Ranges.pack(a, b)), AndroidClipboard(app))
    private fun clip() = cm.primaryClip?.getItemAt(0)?.text?.toString()

    @Test fun copy() = runBlocking {
        val s = session(5, 9)
        ClipboardPasteAction(s, false)()
        assertEquals("eggs", clip())
        assertEquals(Ranges.pack(5, 9), s.currentValue().selection)
        // A collapsed selection at 2 copies nothing, so the clipboard still holds "eggs".
        ClipboardPasteAction(session(2, 2), false)()
        assertEquals("eggs", clip())
    }

    @Test fun cutCollapses() = runBlocking {
        val s = session(0, 4)
        s.updateHandle(HandleState.Selection)
        ClipboardPasteAction(s, true)()
        assertEquals("milk", clip())
        assertEquals(Ranges.pack(4, 4), s.currentValue().selection)
        assertEquals("milk eggs", s.currentValue().text.text)
        assertEquals(HandleState.None, s.handle)
    }
}
