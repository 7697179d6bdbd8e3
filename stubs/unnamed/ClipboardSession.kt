/*
 * Stand-in for Compose's text-field selection session and clipboard internals: the current value
 * and its sink, the selection handle, and the Android clipboard the selected text is copied to.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import java.util.function.Consumer

enum class HandleState { None, Selection, Cursor }

/** Holds the field's value; values sent to valueSink replace it and go on to onValue. */
class Session(private var value: TextValue, val clipboard: Any?, onValue: Consumer<TextValue>? = null) {
    var handle = HandleState.None
        private set
    val valueSink = Consumer<TextValue> { value = it; onValue?.accept(it) }

    fun currentValue(): TextValue = value

    fun updateHandle(state: HandleState) {
        handle = state
    }

    companion object {
        @JvmStatic
        fun createValue(text: RichText, selection: Long): TextValue = TextValue(text, selection)
    }
}

object SelectionRange {
    @JvmStatic
    fun isCollapsed(selection: Long): Boolean = TextRanges.isCollapsed(selection)

    @JvmStatic
    fun endOf(selection: Long): Int = TextRanges.max(selection)
}

object SelectionTexts {
    @JvmStatic
    fun selectedText(value: TextValue): RichText =
        RichText(value.text.text.substring(TextRanges.min(value.selection), TextRanges.max(value.selection)))
}

class ClipEntry(val clipData: ClipData)

object ClipConversions {
    @JvmStatic
    fun toClipEntry(text: RichText): ClipEntry = ClipEntry(ClipData.newPlainText("plain text", text.text))
}

fun interface ClipboardHost {
    fun clipboardManager(): ClipboardManager
}

class AndroidClipboard(val host: ClipboardHost) {
    constructor(context: Context) : this(ClipboardHost { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager })
}
