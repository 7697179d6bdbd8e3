/*
 * Runs SequenceResizeJob to check and uncheck items in list 1 with a Clock fixed at 7. rows
 * renders each item, in id order, as checked:checkedAt:position with '-' for a null checkedAt.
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
class SequenceResizeJobTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    private val p = Repository(db, Clock { 7 })
    private fun q(s: String) = DatabaseUtils.stringForQuery(db.connection.database, s, null)
    @Suppress("UNCHECKED_CAST")
    private fun set(id: Long, on: Boolean) = runBlocking { (SequenceResizeJob(p, id, on, null) as suspend () -> Any?)() }
    private fun rows() = q("SELECT group_concat(checked||':'||ifnull(checkedAt,'-')||':'||position, ' ') FROM (SELECT * FROM items ORDER BY id)")

    /**
     * Items a and b both start unchecked, at positions 0 and 1.
     */
    init {
        db.connection.database.execSQL("INSERT INTO lists VALUES (1, 'Week', 0, 0)")
        db.connection.database.execSQL("INSERT INTO items VALUES (1, 1, 'a', 'a', null, 'OTHER', 0, null, 0, 0), (2, 1, 'b', 'b', null, 'OTHER', 0, null, 0, 1)")
    }

    @Test fun checkUncheck() {
        assertTrue((set(1, true) as ItemEntry).checked)
        // Checking a stamps checkedAt with 7 and sets its position to 0. b moves up from 1 to 0.
        assertEquals("1:7:0 0:-:0", rows())
        // Unchecking a clears checkedAt and puts it at position 1, after b at 0.
        assertEquals(1, (set(1, false) as ItemEntry).position)
        assertEquals("0:-:1 0:-:0", rows())
    }

    @Test fun missingOrUnchangedItem() {
        // An unknown id gives null and changes nothing.
        assertNull(set(9, true))
        // Setting an item to the state it already has returns it without reordering anything.
        assertFalse((set(2, false) as ItemEntry).checked)
        assertEquals("0:-:0 0:-:1", rows())
    }
}
