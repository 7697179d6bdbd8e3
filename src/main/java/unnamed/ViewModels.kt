/*
 * The view-model-like holders over the repository: Widget (the list screen: one list, its items,
 * the item under edit), ItemsViewModel (learned items and aisle order, with messages),
 * ImportViewModel (backup import from a document) and Messages (the status line with undo).
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
class Widget(val repository: Repository) {
    /* The list row of the selected id, live. */
    fun list(id: Flow<Long>): Flow<Any?> = id.transformLatest(QueryLoaderJob(0, null, this) as suspend FlowCollector<Any?>.(Long) -> Unit)

    /* The items of the selected list, open ones first, live. */
    fun items(id: Flow<Long>): Flow<Any?> = id.transformLatest(QueryLoaderJob(1, null, this) as suspend FlowCollector<Any?>.(Long) -> Unit)

    /* The item of the selected id, live. */
    fun item(id: Flow<Long>): Flow<Any?> = id.transformLatest(QueryLoaderJob(2, null, this) as suspend FlowCollector<Any?>.(Long) -> Unit)
}

/* A status line: a text, whether it is an error, and an optional undo. */
class Message(val text: String, val isError: Boolean, val undo: Any? = null, val undoneText: String? = null)

class Messages {
    val current = MutableStateFlow<Message?>(null)

    fun show(text: String, isError: Boolean) {
        current.value = Message(text, isError)
    }

    fun showUndo(message: String, undoneMessage: String, undo: Any) {
        current.value = Message(message, false, undo, undoneMessage)
    }

    /* Runs the shown message's undo block, then shows its undone text. */
    suspend fun undo() {
        val m = current.value ?: return
        runJavaBlock(m.undo ?: return)
        show(m.undoneText!!, false)
    }
}

/* A screen's state holder: the state stream a screen collects, if any. */
open class ScreenModel(private val source: StateStream?) {
    fun stateSource(): StateStream? = source
}

class ItemsViewModel(val repository: Repository, val messages: Messages = Messages()) {
    val dao: CatalogDao get() = repository.dao
}

class ImportViewModel(val files: ContentResolver, val status: Messages, val repository: Repository) {
    /* Imports the backup document at uri (the import block of MultiStepCoroutine). */
    @Suppress("UNCHECKED_CAST")
    fun importFrom(scope: CoroutineScope, uri: Uri): Job =
        scope.launch(block = MultiStepCoroutine(this, uri, null, 3) as suspend CoroutineScope.() -> Unit)

    /* Writes the whole database as a backup document to uri. */
    fun exportTo(scope: CoroutineScope, uri: Uri): Job = scope.launch {
        val data = repository.backup()
        val written = withContext(Dispatchers.IO) {
            files.openOutputStream(uri)?.use { it.write(data.toJson().toString(2).toByteArray()) } != null
        }
        if (written) {
            status.show("EXPORT OK: " + countLabel("LIST", data.groups.size) + " \u00b7 " +
                countLabel("ITEM", data.groups.sumOf { it.items.size }), false)
        } else {
            status.show("EXPORT FAILED: FILE NOT WRITABLE", true)
        }
    }

    companion object {
        /* "1 LIST", "2 LISTS". */
        @JvmStatic
        fun countLabel(word: String, n: Int): String = if (n == 1) "$n $word" else "$n ${word}S"
    }
}
