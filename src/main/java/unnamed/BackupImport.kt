/*
 * The read and parse steps of the backup import (MultiStepCoroutine variant 3): the document's text
 * from its Uri, and what that text is (ImportResult).
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import kotlin.coroutines.Continuation
import org.json.JSONException
import org.json.JSONObject

/* What a backup text turned out to be. */
sealed class ImportResult

class ImportNewerVersion(val version: Int) : ImportResult()

object ImportNotBackup : ImportResult()

object ImportTooLarge : ImportResult()

/* The text of the document at uri, or null when it cannot be read. */
class ReadFileTask(private val files: ContentResolver, private val uri: Uri, completion: Continuation<*>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? = try {
        files.openInputStream(uri)?.use { it.readBytes().decodeToString() }
    } catch (e: Exception) {
        null
    }
}

/* Parses a backup text: too long, not JSON of the backup format, from a newer version, or the backup. */
class TextTask(private val text: String, completion: Continuation<*>?, private val kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        if (text.length > MAX_CHARS) return ImportTooLarge
        return try {
            val o = JSONObject(text)
            val version = o.optInt("version")
            when {
                o.optString("format") != BackupData.FORMAT -> ImportNotBackup
                version > BackupData.VERSION -> ImportNewerVersion(version)
                else -> ImportParsed(BackupData.fromJson(o))
            }
        } catch (e: JSONException) {
            ImportNotBackup
        } catch (e: ClassCastException) {
            ImportNotBackup
        }
    }

    companion object {
        const val MAX_CHARS = 5_000_000
    }
}
