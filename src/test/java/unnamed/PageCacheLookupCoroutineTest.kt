/*
 * Runs addItemByName from Repository against an AppDatabase whose Clock always returns 7. The
 * outcome is read back as raw rows, by joining columns with '|' in SQL and comparing the strings.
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
class PageCacheLookupCoroutineTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    private val p = Repository(db, Clock { 7 })
    private fun sql(s: String) = db.connection.database.execSQL(s)
    private fun q(s: String) = DatabaseUtils.stringForQuery(db.connection.database, s, null)
    private fun add(name: String, note: String?) = runBlocking { addItemByName(p, name, 1, note) }

    /**
     * List 1 is created for every test because each add targets list id 1.
     */
    init { sql("INSERT INTO lists VALUES (1, 'Week', 0, 0)") }

    @Test fun addItemByName() {
        // A first add creates a learned known_items row in aisle OTHER, with addCount 1 and
        // lastUsedAt taken from the clock (7).
        assertTrue((add("Milk", "x2") as ItemAdded).isNewWord)
        assertEquals("Milk|OTHER|LEARNED|1|7", q("SELECT name||'|'||aisleKey||'|'||source||'|'||addCount||'|'||lastUsedAt FROM known_items"))
        // A second add in different case finds the same item and returns retag true. The stored
        // name stays "Milk" and the note becomes x3.
        assertEquals(ItemFound(ListItem(1, "Milk", "milk", "x3", "OTHER", false, null, 7, 0, 1), true), add("milk", "x3"))
        assertFalse((add("MILK", null) as ItemFound).retag)
        // The third add passed a null note, and the earlier note x3 is kept. Each of the three
        // adds counted, so addCount is 3.
        assertEquals("x3|0|3", q("SELECT note||'|'||position||'|'||(SELECT addCount FROM known_items) FROM items"))
    }

    @Test fun staleRowRevivedAndSearchKeyMatch() {
        // Two known items share the search key 'creme'. The accented spelling "CREME" is expected
        // to match row 1, not row 2.
        sql("INSERT INTO known_items VALUES (1, 'Crème', 'crème', 'creme', 'DAIRY', 'LEARNED', 0, 5, 1), (2, 'Crêmé', 'crêmé', 'creme', 'OTHER', 'LEARNED', 0, 2, 9)")
        // Item 1 is already in the list but checked (checkedAt 5, position 0). Tea is unchecked at
        // position 1.
        sql("INSERT INTO items VALUES (1, 1, 'Crème', 'crème', 'n', 'DAIRY', 1, 5, 0, 0), (2, 1, 'Tea', 'tea', null, 'OTHER', 0, null, 0, 1)")
        // Adding the checked item again revives it as unchecked instead of creating a new row.
        assertEquals(ItemRevived(ListItem(1, "Crème", "crème", "n", "DAIRY", false, null, 0, 2, 1)), add("CREME", null))
        // The known row's addCount goes from 5 to 6 and lastUsedAt is set to the clock's 7.
        assertEquals("6|7", q("SELECT addCount||'|'||lastUsedAt FROM known_items WHERE id = 1"))
        // The revived item is unchecked and moved to position 2, after Tea at 1.
        assertEquals("0|2", q("SELECT checked||'|'||position FROM items WHERE id = 1"))
    }
}
