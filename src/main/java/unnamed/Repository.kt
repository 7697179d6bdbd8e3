/*
 * The app's repository, built once over the database holder and a clock. Its facades (store,
 * addQueries, repo, dao) are the queries each repository step runs; it also saves lists and items
 * and gives the live lists, learned items and aisle order the screens show.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

class Repository(val database: AppDatabase, val clock: Clock = Clock()) {
    val store = ItemStore(database)
    val addQueries = AddItemQueries(database)
    val repo = EditRepo(database)
    val dao = CatalogDao(database)

    /* A list name as stored: trimmed, inner whitespace collapsed; null when blank. */
    fun normalizeListName(name: String): String? = ParsedQuery.FORMAT.clean(name)

    /* Inserts a new item (id 0) or updates it; Java-style, gives the saved entry. */
    fun saveItem(entry: ItemEntry, cont: Continuation<Any?>): Any? = runCps(cont) {
        val e = entry.copy(
            normalizedName = entry.normalizedName.ifEmpty { TextNormalizer.normalize(entry.name) },
            addedAt = if (entry.addedAt == 0L) clock() else entry.addedAt
        )
        val id = database.write("items") { c ->
            c.put("items", ITEM_COLS, e.id, e.listId, e.name, e.normalizedName, e.note, e.aisleKey, e.checked,
                e.checkedAt, e.addedAt, e.position)
        }
        e.copy(id = id)
    }

    /* Inserts a new list (id 0) at the end or renames/moves it; Java-style, gives the saved list. */
    fun saveList(entry: ShoppingList, cont: Continuation<Any?>): Any? = runCps(cont) {
        database.write("lists") { c ->
            val e = if (entry.id != 0L) entry else entry.copy(
                position = c.long("SELECT COALESCE(MAX(position) + 1, 0) FROM lists").toInt(),
                createdAt = clock()
            )
            e.copy(id = c.put("lists", LIST_COLS, e.id, e.name, e.position, e.createdAt))
        }
    }

    /* All items, live (each change gives the whole table). */
    val items = StateStream(database.flow(arrayOf("items")) { c -> c.rows("SELECT * FROM items").map(ItemEntry::of) })

    /* Lists by position with their open item counts. */
    val lists: Flow<List<ListSummary>> = database.flow(arrayOf("lists", "items")) { c ->
        c.rows("SELECT *, (SELECT COUNT(*) FROM items WHERE listId = lists.id AND checked = 0) FROM lists ORDER BY position")
            .map { ListSummary(ShoppingList.of(it), it.int(4)) }
    }

    /* Learned items by name. */
    val learned: Flow<List<LearnedItem>> = database.flow(arrayOf("known_items")) { c ->
        c.rows("SELECT * FROM known_items ORDER BY name").map(LearnedItem::of)
    }

    /* Aisles in their stored order. */
    val aisleOrder: Flow<List<GroupSpec>> = database.flow(arrayOf("aisles")) { c ->
        c.rows("SELECT key, position FROM aisles ORDER BY position").map { GroupSpec(Aisle.fromName(it.str(0)), it.int(1)) }
    }
}

/* The current time in milliseconds, under the three call forms the steps use. */
class Clock(private val source: () -> Long = System::currentTimeMillis) {
    operator fun invoke(): Long = source()
    fun now(): Long = source()
    fun get(): Long = source()
}


/* Item queries of the check/uncheck step (Java-style). */
class ItemStore(val database: AppDatabase) {
    fun findById(id: Long, cont: Continuation<Any?>): Any? = runCps(cont) {
        database.read { it.rows("SELECT * FROM items WHERE id = ?", id).firstOrNull()?.let(ItemEntry::of) }
    }

    /* The position after the open items of the item's list. */
    fun countFor(id: Long, cont: Continuation<Any?>): Any? = runCps(cont) {
        database.read {
            it.long("SELECT COUNT(*) FROM items WHERE listId = (SELECT listId FROM items WHERE id = ?) AND checked = 0", id)
        }
    }

    fun save(entry: ItemEntry?, cont: Continuation<Any?>): Any? = runCps(cont) {
        val e = entry!!
        database.write("items") { c ->
            c.put("items", ITEM_COLS, e.id, e.listId, e.name, e.normalizedName, e.note, e.aisleKey, e.checked,
                e.checkedAt, e.addedAt, e.position)
        }
    }
}

/* Known-item and item queries of the add-by-name step. */
class AddItemQueries(val database: AppDatabase) {
    suspend fun find(normalizedName: String): KnownItem? =
        database.read { it.rows("SELECT * FROM known_items WHERE normalizedName = ?", normalizedName).firstOrNull()?.let(KnownItem::of) }

    suspend fun findBySearchKey(searchKey: String): List<KnownItem> =
        database.read { it.rows("SELECT * FROM known_items WHERE searchKey = ?", searchKey).map(KnownItem::of) }

    suspend fun store(w: KnownItem): Long = database.write("known_items") { it.putKnownItem(w.copy(id = 0)) }

    suspend fun update(w: KnownItem) {
        database.write("known_items") { it.putKnownItem(w) }
    }

    suspend fun findItem(listId: Long, normalizedName: String): ListItem? = database.read {
        it.rows("SELECT * FROM items WHERE listId = ? AND normalizedName = ? LIMIT 1", listId, normalizedName)
            .firstOrNull()?.let(ListItem::of)
    }

    /* The next free position in a list. */
    suspend fun nextItemPosition(listId: Long): Int = database.read { it.nextItemPosition(listId) }

    suspend fun insertEntry(e: ListItem): Long = database.write("items") { it.putEntry(e.copy(id = 0)) }

    suspend fun replace(e: ListItem) {
        database.write("items") { it.putEntry(e) }
    }
}

/* Queries of the edit and delete-list steps. */
class EditRepo(val db: AppDatabase) {
    suspend fun findEntry(id: Long): EditItem? =
        db.read { it.rows("SELECT * FROM items WHERE id = ?", id).firstOrNull()?.let(EditItem::of) }

    /* The item of a list with that name, an open one first. */
    suspend fun findMatch(listId: Long, normalizedName: String): EditItem? = db.read {
        it.rows("SELECT * FROM items WHERE listId = ? AND normalizedName = ? ORDER BY checked LIMIT 1", listId, normalizedName)
            .firstOrNull()?.let(EditItem::of)
    }

    suspend fun findKnownItem(normalizedName: String): KnownItem? =
        db.read { it.rows("SELECT * FROM known_items WHERE normalizedName = ?", normalizedName).firstOrNull()?.let(KnownItem::of) }

    suspend fun insertKnownItem(w: KnownItem): Long = db.write("known_items") { it.putKnownItem(w.copy(id = 0)) }

    suspend fun updateEntry(e: EditItem) {
        db.write("items") { c ->
            c.put("items", ITEM_COLS, e.id, e.listId, e.text, e.key, e.note, e.aisleKey, e.checked, e.checkedAt,
                e.addedAt, e.position)
        }
    }

    suspend fun loadLists(): List<ShoppingList> =
        db.read { it.rows("SELECT * FROM lists ORDER BY position").map(ShoppingList::of) }
}

/* Queries of the backup merge and of the catalog (learned items) and aisle screens. */
class CatalogDao(val database: AppDatabase) {
    suspend fun setCategoryPosition(key: String, position: Int) {
        database.write("aisles") {
            if (it.exec("UPDATE aisles SET position = ? WHERE key = ?", position, key) == 0L) {
                it.exec("INSERT INTO aisles (key, position, icon) VALUES (?, ?, ?)", key, position, Aisle.fromName(key).icon)
            }
        }
    }

    suspend fun findByKey(normalizedName: String): KnownItemEntity? = database.read {
        it.rows("SELECT * FROM known_items WHERE normalizedName = ?", normalizedName).firstOrNull()?.let(KnownItemEntity::of)
    }

    suspend fun insert(e: KnownItemEntity): Long = database.write("known_items") { it.putKnownItemEntity(e.copy(id = 0)) }

    suspend fun update(e: KnownItemEntity) {
        database.write("known_items") { it.putKnownItemEntity(e) }
    }

    suspend fun getLists(): List<ShoppingList> =
        database.read { it.rows("SELECT * FROM lists ORDER BY position").map(ShoppingList::of) }

    suspend fun nextListPosition(): Int =
        database.read { it.long("SELECT COALESCE(MAX(position) + 1, 0) FROM lists").toInt() }

    suspend fun insertList(g: ShoppingList): Long = database.write("lists") { it.put("lists", LIST_COLS, 0, g.name, g.position, g.createdAt) }

    suspend fun findInList(listId: Long, normalizedName: String): Any? = database.read {
        it.rows("SELECT * FROM items WHERE listId = ? AND normalizedName = ? LIMIT 1", listId, normalizedName)
            .firstOrNull()?.let(ListItem::of)
    }

    suspend fun nextItemPosition(listId: Long): Int = database.read { it.nextItemPosition(listId) }

    suspend fun insertItem(i: ListItem) {
        database.write("items") { it.putEntry(i.copy(id = 0)) }
    }

    /* Renumbers a list's items 0..n-1, open ones first, keeping their order. */
    suspend fun renumberItems(listId: Long) {
        database.write("items") {
            it.exec("UPDATE items SET position = (SELECT COUNT(*) FROM items o WHERE o.listId = items.listId AND " +
                "(o.checked < items.checked OR (o.checked = items.checked AND (o.position < items.position OR " +
                "(o.position = items.position AND o.id < items.id))))) WHERE listId = ?", listId)
        }
    }

    /* Deletes a learned item; Java-style, gives true when a row went. */
    fun delete(id: Long, cont: Continuation<Any?>): Any? = runCps(cont) {
        database.write("known_items") { it.exec("DELETE FROM known_items WHERE id = ?", id) > 0 }
    }

    /* Puts a deleted learned item back with its id. */
    suspend fun restore(item: LearnedItem) {
        database.write("known_items") {
            it.exec("INSERT OR REPLACE INTO known_items (id, $KNOWN_COLS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", item.id,
                item.name, item.normalizedName, item.searchKey, item.aisleKey, item.source.name, item.aisleSetByUser,
                item.addCount, item.lastUsedAt)
        }
    }

    /* Moves a learned item to an aisle the user chose. */
    suspend fun setAisle(item: LearnedItem, aisle: Aisle) {
        database.write("known_items") { SetAisle(aisle.name, item.id)(it) }
    }

    /* Sets every learned item's add count back to 0. */
    suspend fun resetCounts() {
        database.write("known_items") { it.exec("UPDATE known_items SET addCount = 0") }
    }
}

internal fun DbConnection.nextItemPosition(listId: Long): Int =
    long("SELECT COALESCE(MAX(position) + 1, 0) FROM items WHERE listId = ?", listId).toInt()

internal fun DbConnection.putKnownItem(w: KnownItem): Long =
    put("known_items", KNOWN_COLS, w.id, w.text, w.primaryKey, w.secondaryKey, w.category, w.origin.name, w.userSet,
        w.hits, w.lastSeen)

internal fun DbConnection.putKnownItemEntity(e: KnownItemEntity): Long =
    put("known_items", KNOWN_COLS, e.id, e.url, e.key, e.label, e.category, e.source.name, e.starred, e.visitCount,
        e.lastVisitedAt)

internal fun DbConnection.putEntry(e: ListItem): Long =
    put("items", ITEM_COLS, e.id, e.listId, e.text, e.key, e.tag, e.category, e.isStale, e.payload, e.createdAt,
        e.position)
