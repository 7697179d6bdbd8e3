/*
 * Exercises AppDatabase's SchemaDelegate on its live connection. The tests cover creating the
 * tables a second time, dropping them, validating a damaged schema and the lifecycle hooks of a
 * bare delegate. count runs a single-number query on the raw database.
 */
package unnamed

import android.database.DatabaseUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SchemaDelegateTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    private val c = db.connection
    private val s = db.schema
    private fun count(sql: String) = DatabaseUtils.longForQuery(c.database, sql, null)

    @Test fun createTablesTwice() {
        c.database.execSQL("INSERT INTO lists (name, position, createdAt) VALUES ('a', 0, 0)")
        // Creating all tables again on a database that already has them must not fail. The list
        // row inserted just before must survive.
        s.createAllTables(c)
        assertTrue(s.onValidateSchema(c).isValid)
        assertEquals(1, count("SELECT COUNT(*) FROM lists"))
        // Exactly one room_master_table row carries the current identity hash after the second
        // create.
        assertEquals(1, count("SELECT COUNT(*) FROM room_master_table WHERE identity_hash = '${s.identityHash}'"))
    }

    @Test fun dropTables() {
        // Dropping removes all four app tables but leaves room_master_table and its row in place.
        s.dropAllTables(c)
        assertEquals(0, count("SELECT COUNT(*) FROM sqlite_master WHERE name IN ('lists', 'items', 'known_items', 'aisles')"))
        assertEquals(1, count("SELECT COUNT(*) FROM room_master_table"))
        // After the drop, validation fails and its message starts with the lists table.
        assertTrue(s.onValidateSchema(c).expectedFoundMsg.startsWith("lists("))
    }

    @Test fun validateLiveDatabase() {
        // Both the items index and the aisles table are gone, yet the message begins with items.
        // Items is therefore reported before aisles, with the missing index under Expected and not
        // under Found.
        c.database.execSQL("DROP INDEX index_items_listId")
        c.database.execSQL("DROP TABLE aisles")
        val r = s.onValidateSchema(c)
        assertFalse(r.isValid)
        assertTrue(r.expectedFoundMsg, r.expectedFoundMsg.matches(Regex("(?s)items\\(.*Expected:.*index_items_listId.*Found:.*")))
    }

    @Test fun lifecycleHooks() {
        // A bare delegate: onCreate and onPostMigrate do nothing, while onOpen and onPreMigrate
        // throw with a fixed message.
        val nop = object : SchemaDelegate(1, "h", "h") {}
        nop.onCreate(c); nop.onPostMigrate(c)
        for (hook in listOf(nop::onOpen, nop::onPreMigrate))
            assertEquals("NOP delegate should never be called", assertThrows(IllegalStateException::class.java) { hook(c) }.message)
    }
}
