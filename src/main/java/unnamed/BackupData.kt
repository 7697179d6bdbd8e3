/*
 * A backup of the app's data: the aisle order, the known items and the lists with their items,
 * read from and written to JSON text or a file. The import merges one into the database
 * (importBackup) and reports what it added in an ImportSummary.
 */
package unnamed

import java.io.File
import kotlin.coroutines.Continuation
import org.json.JSONArray
import org.json.JSONObject

data class BackupData(
    val categoryOrder: List<String>,
    val links: List<BackupKnownItem>,
    val groups: List<BackupList>
) {
    fun toJson(): JSONObject = JSONObject()
        .put("format", FORMAT)
        .put("version", VERSION)
        .put("categoryOrder", JSONArray(categoryOrder))
        .put("links", JSONArray(links.map {
            JSONObject().put("url", it.url).put("category", it.category).put("starred", it.starred)
                .put("visitCount", it.visitCount).put("lastVisitedAt", it.lastVisitedAt)
        }))
        .put("groups", JSONArray(groups.map { g ->
            JSONObject().put("name", g.name).put("items", JSONArray(g.items.map {
                JSONObject().put("url", it.url).put("note", it.note).put("category", it.category)
                    .put("completed", it.completed).put("completedAt", it.completedAt).put("createdAt", it.createdAt)
            }))
        }))

    fun writeTo(file: File) = file.writeText(toJson().toString(2))

    companion object {
        const val FORMAT = "shopping-list-backup"
        const val VERSION = 1

        /* Reads the parts of a backup object; the caller checks format and version first. */
        fun fromJson(o: JSONObject) = BackupData(
            o.optJSONArray("categoryOrder").objects { it as String },
            o.optJSONArray("links").objects {
                val l = it as JSONObject
                BackupKnownItem(l.getString("url"), l.str("category"), l.optBoolean("starred"), l.optInt("visitCount"), l.long("lastVisitedAt"))
            },
            o.optJSONArray("groups").objects { g ->
                g as JSONObject
                BackupList(g.getString("name"), g.optJSONArray("items").objects {
                    val i = it as JSONObject
                    BackupItem(i.getString("url"), i.str("note"), i.str("category"), i.optBoolean("completed"),
                        i.long("completedAt"), i.optLong("createdAt"))
                })
            }
        )

        fun fromJson(text: String) = fromJson(JSONObject(text))

        fun readFrom(file: File) = fromJson(file.readText())

        private fun <T> JSONArray?.objects(f: (Any) -> T): List<T> =
            if (this == null) emptyList() else (0 until length()).map { f(get(it)) }

        private fun JSONObject.str(k: String): String? = if (isNull(k)) null else getString(k)
        private fun JSONObject.long(k: String): Long? = if (isNull(k)) null else getLong(k)
    }
}

/* A known item in a backup. */
data class BackupKnownItem(val url: String, val category: String?, val starred: Boolean, val visitCount: Int, val lastVisitedAt: Long?)

/* A list in a backup, with its items. */
data class BackupList(val name: String, val items: List<BackupItem>)

data class BackupItem(
    val url: String,
    val note: String?,
    val category: String?,
    val completed: Boolean,
    val completedAt: Long?,
    val createdAt: Long
)

/* What an import added: lists created, items inserted, items already there, known items learned. */
data class ImportSummary(val lists: Int, val items: Int, val alreadyKnown: Int, val learned: Int)

/* A backup text that parsed (one of the parse outcomes). */
class ImportParsed(val backup: BackupData) : ImportResult()

/* The import job run inside the import transaction: the backup merge of importBackup. */
class ImportTask(val backup: BackupData, val repository: Repository, completion: Continuation<Any?>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = importBackup(backup, repository)()
}

/* The whole database as a backup. */
suspend fun Repository.backup(): BackupData = database.read { c ->
    val items = c.rows("SELECT * FROM items ORDER BY position").map(ListItem::of).groupBy { it.listId }
    BackupData(
        c.rows("SELECT key FROM aisles ORDER BY position").map { it.str(0) },
        c.rows("SELECT * FROM known_items ORDER BY id").map(KnownItemEntity::of)
            .map { BackupKnownItem(it.url, it.category, it.starred, it.visitCount, it.lastVisitedAt) },
        c.rows("SELECT * FROM lists ORDER BY position").map(ShoppingList::of).map { l ->
            BackupList(l.name, items[l.id].orEmpty().map {
                BackupItem(it.text, it.tag, it.category, it.isStale, it.payload, it.createdAt)
            })
        }
    )
}
