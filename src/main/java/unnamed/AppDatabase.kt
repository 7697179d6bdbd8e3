/*
 * The app's database holder: one SQLiteOpenHelper over the schema AppSchema describes (lists,
 * items, known_items, aisles), with foreign keys on. All access runs on one database thread;
 * after every write and every outermost commit the invalidation tracker gives the tables that
 * changed, and live queries over them re-run.
 * A null name gives an in-memory database.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext

/* The concrete schema delegate: version 1 and the identity hash createAllTables writes. */
class AppSchema : SchemaDelegate(1, HASH, HASH) {
    override fun onOpen(connection: DbConnection) {
    }

    companion object {
        const val HASH = "237a160fbff84018c0c5710043fecef2"
    }
}

class AppDatabase(context: Context?, name: String?) {
    val schema = AppSchema()
    val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "db").apply { isDaemon = true } }
        .asCoroutineDispatcher()
    private val changes = MutableSharedFlow<Set<String>>(0, 64, BufferOverflow.DROP_OLDEST)
    val tracker = InvalidationTracker(this)

    private val helper = object : SQLiteOpenHelper(context, name, null, schema.version) {
        override fun onConfigure(db: SQLiteDatabase) {
            db.setForeignKeyConstraintsEnabled(true)
        }

        override fun onCreate(db: SQLiteDatabase) {
            val c = DbConnection(db)
            schema.createAllTables(c)
            // aisles.icon is NOT NULL: one row per aisle, in enum order
            for (a in Aisle.entries) {
                c.exec("INSERT OR IGNORE INTO aisles (key, position, icon) VALUES (?, ?, ?)", a.name, a.ordinal, a.icon)
            }
            schema.onCreate(c)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.dropAllTables(DbConnection(db))
            onCreate(db)
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(db, oldVersion, newVersion)
        }

        override fun onOpen(db: SQLiteDatabase) {
            val c = DbConnection(db)
            val result = schema.onValidateSchema(c)
            if (!result.isValid) {
                throw IllegalStateException("Database has an invalid schema: " + result.expectedFoundMsg)
            }
            val hash = try {
                db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42", null)
                    .use { if (it.moveToFirst()) it.getString(0) else null }
            } catch (e: SQLiteException) {
                null
            }
            if (hash == null) {
                schema.createAllTables(c)
            } else if (hash != schema.identityHash && hash != schema.legacyHash) {
                throw IllegalStateException("Database identity hash $hash does not match ${schema.identityHash}")
            }
            schema.onOpen(c)
            tracker.start(c)
        }
    }

    val connection: DbConnection by lazy { DbConnection(helper.writableDatabase) }

    /* Runs a row block on the database thread, in a transaction when asked; a write signals its changes. */
    suspend fun <T> call(write: Boolean, inTransaction: Boolean, block: (DbConnection) -> T): T =
        if (inTransaction) transaction(write) { block(connection) }
        else withContext(dispatcher) { block(connection) }.also { if (write) signal() }

    /* A write in one transaction; table names what it writes, the tracker finds every table it changed. */
    suspend fun <T> write(table: String, block: (DbConnection) -> T): T = transaction { block(connection) }

    suspend fun <T> read(block: (DbConnection) -> T): T = call(false, false, block)

    /* One transaction around a suspend block, then the change signal (the tracker's own refresh
     * transaction sends none). */
    suspend fun <T> transaction(notify: Boolean = true, block: suspend () -> T): T = withContext(dispatcher + TransactionElement()) {
        val db = connection.database
        db.beginTransaction()
        try {
            block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }.also { if (notify) signal() }

    /* Emits the tables the tracker saw change; it gives none while a transaction is open, so the
     * outermost commit emits them. */
    private suspend fun signal() {
        val tables = tracker.refresh()
        if (tables.isNotEmpty()) changes.tryEmit(tables.toSet())
    }

    /* Runs block now and again after every write to one of the tables. */
    fun <T> flow(tables: Array<String>, block: (DbConnection) -> T): Flow<T> =
        changes.onSubscription { emit(tables.toSet()) }
            .filter { s -> tables.any { it in s } }
            .map { read(block) }

    fun close() {
        helper.close()
        dispatcher.close()
    }

    companion object {
        val TABLES = listOf("lists", "items", "known_items", "aisles")
    }
}

/* Rows of a query as arrays of column values (Long, Double, String or null), values as parameters. */
internal fun DbConnection.rows(sql: String, vararg args: Any?): List<Array<Any?>> =
    database.rawQuery(sql, args.map { if (it is Boolean) (if (it) "1" else "0") else it.toString() }.toTypedArray())
        .use { c ->
            val out = ArrayList<Array<Any?>>()
            while (c.moveToNext()) {
                out.add(Array(c.columnCount) { i ->
                    when (c.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
                        else -> c.getString(i)
                    }
                })
            }
            out
        }

internal fun DbConnection.long(sql: String, vararg args: Any?): Long = rows(sql, *args)[0][0] as Long

/* Runs one write; gives the new rowid for an INSERT, else the number of changed rows. */
internal fun DbConnection.exec(sql: String, vararg args: Any?): Long = database.compileStatement(sql).use { s ->
    args.forEachIndexed { i, a ->
        when (a) {
            null -> s.bindNull(i + 1)
            is Boolean -> s.bindLong(i + 1, if (a) 1 else 0)
            is Number -> s.bindLong(i + 1, a.toLong())
            else -> s.bindString(i + 1, a.toString())
        }
    }
    if (sql.startsWith("INSERT")) s.executeInsert() else s.executeUpdateDelete().toLong()
}

/* Inserts a row when id is 0 (giving the new id), else updates the row with that id. */
internal fun DbConnection.put(table: String, cols: String, id: Long, vararg v: Any?): Long =
    if (id == 0L) {
        exec("INSERT INTO $table ($cols) VALUES (${v.joinToString { "?" }})", *v)
    } else {
        exec("UPDATE $table SET ${cols.split(", ").joinToString { "$it = ?" }} WHERE id = ?", *v, id)
        id
    }

internal const val ITEM_COLS = "listId, name, normalizedName, note, aisleKey, checked, checkedAt, addedAt, position"
internal const val KNOWN_COLS = "name, normalizedName, searchKey, aisleKey, source, aisleSetByUser, addCount, lastUsedAt"
internal const val LIST_COLS = "name, position, createdAt"

internal fun Array<Any?>.int(i: Int) = (this[i] as Long).toInt()
internal fun Array<Any?>.bool(i: Int) = this[i] as Long != 0L
internal fun Array<Any?>.str(i: Int) = this[i] as String
