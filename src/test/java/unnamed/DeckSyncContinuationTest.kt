/*
 * Runs backup imports against a Robolectric-backed AppDatabase and checks the resulting rows with
 * raw SQL. Each test gets a fresh database. The init block seeds it with one learned "Milk" entry.
 * The test then runs importBackup on the same BackupData through a Repository whose clock returns
 * 7. The first test checks the summary and the merged aisles, known items, list and items. The
 * second checks that a repeated import adds no rows.
 */
package unnamed

import android.database.DatabaseUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeckSyncContinuationTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    /**
     * The clock's 7 is the checkedAt value the items assertion expects for the checked Bread,
     * whose backup checkedAt is null.
     */
    private val p = Repository(db, Clock { 7 })
    /**
     * q runs a query directly on the SQLite handle and returns the first column of the first row
     * as a string.
     */
    private fun q(s: String) = DatabaseUtils.stringForQuery(db.connection.database, s, null)
    /**
     * The backup includes an unknown aisle key "NOPE", a list name padded with spaces, a blank
     * note, and items "Milk" and "milk" that differ only in case. The assertions expect the second
     * of these to be dropped and the blank note to be stored as null.
     */
    private val data = BackupData(
        listOf("DAIRY", "BAKERY", "NOPE"),
        listOf(BackupKnownItem("Milk", "DAIRY", true, 3, 50), BackupKnownItem("Eggs", null, false, 2, null)),
        listOf(BackupList(" Weekly ", listOf(BackupItem("Milk", " ", "DAIRY", false, 9, 1),
            BackupItem("milk", "x", null, false, null, 2), BackupItem("Bread", "fresh", "BAKERY", true, null, 3))))
    )
    /**
     * importBackup returns a suspend block, and invoking it inside runBlocking performs the import
     * and yields its ImportSummary.
     */
    private fun import() = runBlocking { importBackup(data, p)() }

    init {
        db.connection.database.execSQL("INSERT INTO known_items VALUES (1, 'Milk', 'milk', 'milk', 'OTHER', 'LEARNED', 0, 5, 10)")
    }

    @Test fun importBackup() {
        assertEquals(ImportSummary(1, 2, 1, 1), import())
        // The backup's aisle keys DAIRY and BAKERY come first in backup order, followed by other
        // aisles, and NOPE is not among the first four.
        assertEquals("DAIRY BAKERY PRODUCE MEAT", q("SELECT group_concat(key, ' ') FROM (SELECT key FROM aisles ORDER BY position LIMIT 4)"))
        // The seeded Milk keeps its larger addCount of 5, but takes the backup's DAIRY aisle and
        // lastUsedAt 50 and is marked as set by the user. Eggs has a null aisle and falls back to
        // OTHER.
        assertEquals("Milk:DAIRY:1:5:50 Eggs:OTHER:0:2:-", q("SELECT group_concat(name||':'||aisleKey||':'||aisleSetByUser||':'||addCount||':'||ifnull(lastUsedAt,'-'), ' ') FROM known_items"))
        assertEquals("Weekly", q("SELECT name FROM lists"))
        // The surviving items are renumbered from position 0, and the whitespace-only note on Milk
        // is stored as null.
        assertEquals("Milk:-:0:-:0 Bread:fresh:1:7:1", q("SELECT group_concat(name||':'||ifnull(note,'-')||':'||checked||':'||ifnull(checkedAt,'-')||':'||position, ' ') FROM items"))
    }

    @Test fun importTwiceAddsNothing() {
        import()
        assertEquals(ImportSummary(0, 0, 3, 0), import())
        // After two imports there is still one list with two items.
        assertEquals("1|2", q("SELECT (SELECT COUNT(*) FROM lists)||'|'||COUNT(*) FROM items"))
    }
}
