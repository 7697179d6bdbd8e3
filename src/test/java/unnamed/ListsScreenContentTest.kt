/*
 * Drives the lists screen through AppDriver to view summaries, switch, rename, create and delete
 * lists. The lists helper opens the screen from settings unless the "// NEW LIST" section is
 * already showing, then creates each given name and waits for its row. The app starts with a
 * SHOPPING list. The current list is marked "> " and the others are indented by two spaces. DELETE
 * appears once a second list exists and disappears when only one is left.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListsScreenContentTest {
    private val app by lazy { AppDriver() }

    private fun lists(vararg names: String) {
        if (!app.has("// NEW LIST")) {
            app.click("Open settings")
            app.click("[ LISTS ]")
        }
        app.see("> ")
        for (n in names) {
            app.edit("LIST NAME_", n)
            app.click("[ CREATE ]")
            app.see("  $n")
        }
    }

    @Test
    fun listsOverview() {
        app.see("ITEM NAME_")
        app.edit("ITEM NAME_", "Milk")
        app.submit("ITEM NAME_")
        app.see("[ ] Milk")
        lists()
        // SHOPPING shows the one item added above as TO BUY: 1, and a new list starts at 0.
        app.see("> SHOPPING", "TO BUY: 1")
        assertFalse(app.has("DELETE"))
        lists("Work")
        app.see("TO BUY: 0", "DELETE")
    }

    @Test
    fun switchToList() {
        lists("Work")
        app.click("  Work")
        app.see("// NO ITEMS YET")
        lists()
        app.see("> Work", "  SHOPPING")
    }

    @Test
    fun renameList() {
        lists()
        app.click("RENAME")
        app.edit("LIST NAME_", "Groceries")
        app.click("SAVE")
        app.see("> Groceries")
        app.click("RENAME")
        app.edit("LIST NAME_", "Food")
        // Submitting the rename field saves the name just like SAVE does, and closes the rename
        // row.
        app.submit("LIST NAME_")
        app.see("> Food")
        assertFalse(app.has("SAVE"))
    }

    @Test
    fun createList() {
        lists("Work")
        app.edit("LIST NAME_", "Party")
        app.submit("LIST NAME_")
        // After a create by submit, the input row shows the name field and the CREATE button
        // again.
        app.see("  Party", "LIST NAME_  [ CREATE ]")
        app.edit("LIST NAME_", "   ")
        app.click("[ CREATE ]")
        lists("Zed")
        // The blank name created nothing: SHOPPING, Work, Party and Zed make four rows.
        assertEquals(4, app.lines().count { "TO BUY" in it })
    }

    @Test
    fun deleteList() {
        lists("Work")
        app.click("DELETE")
        // Delete asks for confirmation naming the list. CANCEL keeps the list, while CONFIRM
        // removes it and makes Work current.
        app.see("DELETE LIST SHOPPING?")
        app.click("CANCEL")
        app.gone("DELETE LIST")
        assertTrue(app.has("SHOPPING"))
        app.click("DELETE")
        app.click("CONFIRM")
        app.gone("SHOPPING")
        app.see("> Work")
        assertFalse(app.has("DELETE"))
    }
}
