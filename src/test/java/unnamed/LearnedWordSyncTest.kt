/*
 * Runs LearnedWordSync against list 1, seeded with milk (id 1), a checked bread (id 2) and an
 * unchecked eggs (id 3). It checks item 1 and known_items with raw SQL. In this data, renaming
 * item 1 to match the checked bread removes that row. Matching the unchecked eggs instead returns
 * a DuplicateEntry and changes nothing.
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
class LearnedWordSyncTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    private val p = Repository(db, Clock { 7 })
    private fun q(s: String) = DatabaseUtils.stringForQuery(db.connection.database, s, null)
    /**
     * save runs one LearnedWordSync inside runBlocking and returns its result. Per the second
     * test, the result is null for a blank name or an unknown id.
     */
    private fun save(id: Long, name: String, a: Aisle, note: String) = runBlocking { LearnedWordSync(p, id, name, a, note).run() }
    private fun item1() = q("SELECT name||'|'||normalizedName||'|'||ifnull(note,'-')||'|'||aisleKey FROM items WHERE id = 1")

    init {
        db.connection.database.execSQL("INSERT INTO lists VALUES (1, 'Week', 0, 0)")
        db.connection.database.execSQL("INSERT INTO items VALUES (1, 1, 'milk', 'milk', null, 'OTHER', 0, null, 0, 0), " +
            "(2, 1, 'bread', 'bread', null, 'OTHER', 1, 5, 0, 1), (3, 1, 'eggs', 'eggs', null, 'OTHER', 0, null, 0, 2)")
    }

    @Test fun saveEditedItem() {
        // Name and note are trimmed: " Bread " and " 2 " are stored as Bread and 2, and the
        // normalized name is lowercase.
        assertTrue(save(1, " Bread ", Aisle.DAIRY, " 2 ") is SavedEntry)
        assertEquals("Bread|bread|2|DAIRY", item1())
        // Only two items remain because the checked bread row is gone.
        assertEquals("2", q("SELECT COUNT(*) FROM items"))
        // The learned entry is created with addCount 0 and the clock's 7 as lastUsedAt.
        assertEquals("Bread|DAIRY|1|0|7", q("SELECT name||'|'||aisleKey||'|'||aisleSetByUser||'|'||addCount||'|'||lastUsedAt FROM known_items"))
        // A note of only spaces clears it to null. The input "bread" has the same normalized name
        // and leaves the display name Bread, while the known item's aisle moves to PANTRY without
        // adding a row.
        save(1, "bread", Aisle.PANTRY, " ")
        assertEquals("Bread|bread|-|PANTRY", item1())
        assertEquals("PANTRY|1", q("SELECT aisleKey||'|'||COUNT(*) FROM known_items"))
    }

    @Test fun duplicateBlankOrMissingChangesNothing() {
        assertEquals(3L, (save(1, "EGGS", Aisle.DAIRY, "") as DuplicateEntry).existing.id)
        assertNull(save(1, "  ", Aisle.DAIRY, ""))
        assertNull(save(9, "tea", Aisle.DAIRY, ""))
        assertEquals("milk|milk|-|OTHER", item1())
        // None of these calls adds a known item.
        assertEquals("0", q("SELECT COUNT(*) FROM known_items"))
    }
}
