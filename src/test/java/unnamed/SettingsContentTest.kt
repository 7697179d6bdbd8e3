/*
 * Drives the app through AppDriver and reads the screen back as lines of text. The tests cover the
 * empty list and the app's identity, and the vertical order of the settings opener, name field,
 * items and settings button. They also cover the wide layout, aisle sections and reordering,
 * search suggestions, selecting an item and the settings menu. at gives the index of the first
 * line containing part, or -1 when none does.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsContentTest {
    private val app by lazy { AppDriver() }

    private fun at(part: String) = app.lines().indexOfFirst { part in it }

    @Test
    fun mainListScreenBody() {
        app.see("// NO ITEMS YET")
        // the app runs under its manifest's package, label and theme
        assertEquals("unnamed.shopping", app.activity.packageName)
        assertEquals("Shopping list", app.activity.title.toString())
        assertEquals(android.R.style.Theme_Holo, app.activity.themeResId)
        app.add("Milk")
        app.see("Open settings", "// OTHER", "[ SETTINGS ]")
        // Top to bottom: the settings opener, then the name field, then the items, then the
        // settings button.
        assertTrue(at("Open settings") < at("ITEM NAME_"))
        assertTrue(at("ITEM NAME_") < at("[ ] Milk"))
        assertTrue(at("[ ] Milk") < at("[ SETTINGS ]"))
        app.click("[ SETTINGS ]")
        app.see("// ITEM TEXT SIZE")
    }

    @Config(qualifiers = "w800dp")
    @Test
    fun mainListScreenBodyWide() {
        app.add("Milk")
        // At 800dp width the name field and the first item share a line, so the two columns sit
        // side by side.
        assertEquals(at("ITEM NAME_"), at("[ ] Milk"))
    }

    @Test
    fun aisleSections() {
        app.add("Milk", "Bread")
        app.click("  [ ] Milk")
        app.click("[ EDIT ]")
        // Moves Milk to the HYGIENE aisle, which makes HYGIENE appear above OTHER with Milk inside
        // it.
        app.click("  HYGIENE")
        app.click("[ SAVE ]")
        app.see("// HYGIENE")
        assertTrue(at("// HYGIENE") < at("// OTHER"))
        assertTrue(at("[ ] Milk") in at("// HYGIENE") until at("// OTHER"))
        app.click("Open settings")
        app.click("[ SETTINGS ]")
        app.click("[ AISLES ]")
        // Moving OTHER up saves the new order. After going back, OTHER is listed above HYGIENE.
        app.click("UP  OTHER")
        app.see("AISLE ORDER SAVED")
        app.activity.onBackPressed()
        app.see("// OTHER")
        assertTrue(at("// OTHER") < at("// HYGIENE"))
    }

    @Test
    fun searchResults() {
        app.add("Milk")
        // The query is matched with surrounding spaces ignored and regardless of case, so "  mIL "
        // suggests Milk.
        app.edit("ITEM NAME_", "  mIL ")
        app.see("+ Milk")
        app.edit("ITEM NAME_", "")
        app.gone("+ Milk")
        app.edit("ITEM NAME_", "xyz")
        // A query that matches nothing shows no "+ " suggestion line at all.
        assertFalse(app.has("+ "))
    }

    @Test
    fun selectedEntryLookup() {
        app.add("Milk", "Bread")
        app.click("  [ ] Bread")
        // Selecting an item shows its header and marks its row with ">". Checking it ends the
        // selection.
        app.see("// Bread", "> [ ] Bread", "[ CHECK ]")
        app.click("[ CHECK ]")
        app.see("[x] Bread")
        app.gone("// Bread")
        app.click("  [ ] Milk")
        app.see("// Milk")
        // Clicking the selected row again deselects it.
        app.click("> [ ] Milk")
        app.gone("// Milk")
    }

    @Test
    fun openButtonAction() {
        app.click("Open settings")
        app.see("[ SETTINGS ]", "[ CATALOG ]")
        app.click("[ CLOSE ]")
        app.gone("[ CATALOG ]")
        app.click("Open settings")
        app.click("[ CATALOG ]")
        // No item has been added, so the catalog reports zero learned items.
        app.see("// LEARNED ITEMS: 0")
    }
}
