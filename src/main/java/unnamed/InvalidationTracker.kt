/*
 * The invalidation tracker over the app's tables: triggers mark a table in a temporary log when a
 * row of it changes; a refresh (MultiStepCoroutine variant 9, in an IMMEDIATE transaction) reads
 * and clears the marks and gives the changed tables.
 */
package unnamed

import kotlin.coroutines.Continuation

enum class TransactionType { DEFERRED, IMMEDIATE, EXCLUSIVE }

class InvalidationTracker(@JvmField val db: AppDatabase) : Tracker() {
    /* Creates the log (one row per table, id = its index in AppDatabase.TABLES) and its triggers on
     * the connection being opened. */
    fun start(c: DbConnection) {
        c.database.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
        AppDatabase.TABLES.forEachIndexed { id, table ->
            c.exec("INSERT OR IGNORE INTO room_table_modification_log (table_id) VALUES (?)", id)
            for (op in listOf("INSERT", "UPDATE", "DELETE")) {
                c.database.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS room_table_modification_trigger_${table}_$op AFTER $op ON $table " +
                    "BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = $id AND invalidated = 0; END")
            }
        }
    }

    /* The tables changed since the last refresh (none while a transaction is open). */
    @Suppress("UNCHECKED_CAST")
    suspend fun refresh(): List<String> =
        (callBlock(MultiStepCoroutine(this, null, 9), Connection(db)) as Set<Int>).map { AppDatabase.TABLES[it] }
}

/* Reads and clears the tracker's marks (run inside the refresh transaction); the ids of the marked tables. */
class RefreshTask(private val tracker: Tracker, completion: Continuation<*>?, private val kind: Byte) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val c = (tracker as InvalidationTracker).db.connection
        val ids = c.rows("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1").map { (it[0] as Long).toInt() }.toSet()
        if (ids.isNotEmpty()) c.exec("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
        return ids
    }
}
