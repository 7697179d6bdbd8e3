/*
 * Copies the session's selected text to the system clipboard; when cutting, it also collapses the
 * selection to its end and clears the handle.
 */
package unnamed

class ClipboardPasteAction(
    val viewModel: Session,
    val cut: Boolean
) {
    suspend operator fun invoke(){
        // A collapsed selection yields null, so nothing is copied.
        val code = if (!SelectionRange.isCollapsed(viewModel.currentValue().selection)) {
            val selected = SelectionTexts.selectedText(viewModel.currentValue())
            if (cut) {
                // collapse the selection to its end once the text has been taken
                val to = SelectionRange.endOf(viewModel.currentValue().selection)
                viewModel.valueSink.accept(Session.createValue(viewModel.currentValue().text, Ranges.rangeOf(to, to)))
                viewModel.updateHandle(HandleState.None)
            }
            selected
        } else null
        if (code != null) {
            val clipboard = viewModel.clipboard
            // With no clipboard the text is dropped; the cast throws if the clipboard is not an
            // AndroidClipboard.
            if (clipboard != null) {
                val entry = ClipConversions.toClipEntry(code)
                (clipboard as AndroidClipboard).host.clipboardManager().setPrimaryClip(entry.clipData)
            }
        }
    }
}
