/*
 * Seeds two lists with one item each and calls MultiItemCheck.check. In these tests, check deletes
 * the list with the given id and reports whether it did. Deleting list 1 also removes its item,
 * leaving one list and one item. An unknown id returns false, and the last remaining list is kept
 * with a false result.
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
class MultiItemCheckTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    private val p = Repository(db)
    private fun count(t: String) = DatabaseUtils.longForQuery(db.connection.database, "SELECT COUNT(*) FROM $t", null)
    /**
     * delete runs check inside runBlocking and returns its Boolean.
     */
    private fun delete(id: Long) = runBlocking { MultiItemCheck(p, id).check() }

    init {
        db.connection.database.execSQL("INSERT INTO lists VALUES (1, 'A', 0, 0), (2, 'B', 1, 0)")
        db.connection.database.execSQL("INSERT INTO items VALUES (1, 1, 'a', 'a', null, 'OTHER', 0, null, 0, 0), (2, 2, 'b', 'b', null, 'OTHER', 0, null, 0, 0)")
    }

    @Test fun deleteList() {
        assertTrue(delete(1))
        assertEquals(1L, count("lists"))
        assertEquals(1L, count("items"))
    }

    @Test fun lastListOrUnknownIdIsKept() {
        assertFalse(delete(9))
        assertTrue(delete(2))
        assertFalse(delete(1))
        assertEquals(1L, count("lists"))
    }
}
