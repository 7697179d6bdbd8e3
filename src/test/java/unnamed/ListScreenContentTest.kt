/*
 * End-to-end Robolectric tests that drive the app's screens through AppDriver by clicking and
 * reading on-screen text. They then confirm the writes by reading the repository and the settings
 * store. The helpers navigate to settings or the catalog, read the learned-items flow directly,
 * and simulate the document picker by answering the activity's pending request with a file URI.
 * The tests cover the learned-items catalog, item editing, display and haptic settings, the aisles
 * screen, and backup export and import, including a malformed file and a missing one.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.HapticFeedbackConstants
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListScreenContentTest {
    /**
     * The driver is built lazily, on first use inside a test, rather than when the test class is
     * constructed.
     */
    private val app by lazy { AppDriver() }

    /**
     * settings opens the menu, then the settings screen, and checks for the text-size heading.
     */
    private fun settings() {
        app.click("Open settings")
        app.click("[ SETTINGS ]")
        app.see("// ITEM TEXT SIZE")
    }

    private fun catalog() {
        settings()
        app.click("[ CATALOG ]")
        app.see("// LEARNED ITEMS")
    }

    /**
     * learned blocks the test thread on the first value the repository's learned flow emits.
     */
    private fun learned() = runBlocking { app.activity.repository.learned.first() }

    /**
     * document clicks a control and takes the activity-for-result request it started. It checks
     * that request's intent action, then answers with RESULT_OK and the file's URI as the chosen
     * document.
     */
    private fun document(label: String, action: String, file: File) {
        app.click(label)
        val req = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(action, req.intent.action)
        shadowOf(app.activity).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun learnedItemsList() {
        catalog()
        app.see("// LEARNED ITEMS: 0", "> NO LEARNED ITEM_", "// SUGGESTION HABITS")
        app.activity.onBackPressed()
        app.add("Milk", "Bread")
        catalog()
        // Each learned row shows the name, the aisle key and a DELETE action, and the empty-state
        // line disappears.
        app.see("// LEARNED ITEMS: 2", "Bread  OTHER  DELETE", "Milk  OTHER  DELETE")
        assertFalse(app.has("NO LEARNED"))
    }

    @Test
    fun setLearnedItemAisle() {
        app.add("Milk")
        catalog()
        // Clicking the aisle label opens a picker with the current aisle marked "> " and the
        // others indented. Picking one updates the row, and the repository flags the aisle as set
        // by the user.
        app.click("OTHER")
        app.see("> OTHER", "  DAIRY & EGGS")
        app.click("  DAIRY & EGGS")
        app.see("Milk  DAIRY & EGGS  DELETE")
        app.gone("> OTHER")
        assertTrue(learned().single().aisleSetByUser)
    }

    @Test
    fun deleteLearnedItem() {
        app.add("Milk")
        catalog()
        // Deleting shows an undo message, and UNDO restores the row with its aisle unchanged.
        app.click("DELETE")
        app.see("LEARNED ITEM DELETED:", "> NO LEARNED ITEM_")
        app.click("UNDO")
        app.see("Milk  OTHER  DELETE", "LEARNED ITEM RESTORED:")
    }

    @Test
    fun resetFrequencies() {
        app.add("Milk")
        catalog()
        assertTrue(learned().single().addCount > 0)
        // CANCEL leaves the counts untouched and only CONFIRM resets them. The final check polls
        // with until rather than asserting once.
        app.click("[ RESET FREQUENCIES ]")
        app.click("CANCEL")
        app.gone("RESET FREQUENCIES?")
        assertTrue(learned().single().addCount > 0)
        app.click("[ RESET FREQUENCIES ]")
        app.see("RESET FREQUENCIES?")
        app.click("CONFIRM")
        app.gone("RESET FREQUENCIES?")
        app.until("counts reset") { learned().single().addCount == 0 }
    }

    @Test
    fun editItem() {
        app.add("Milk", "Bread")
        app.click("  [ ] Milk")
        app.click("[ EDIT ]")
        app.see("// NAME", "> OTHER")
        // The fields are found by their hint texts, and the note " 2 l " is expected back trimmed
        // to "2 l".
        app.edit("ITEM NAME_", "Oat milk")
        app.edit("x2, 500 g, bio…", " 2 l ")
        app.click("  DAIRY & EGGS")
        app.click("[ SAVE ]")
        app.see("// DAIRY & EGGS", "[ ] Oat milk")
        app.click("  [ ] Oat milk")
        app.click("[ EDIT ]")
        app.see("> DAIRY & EGGS")
        assertTrue(app.lines().contains("2 l"))
        // Renaming to a name already on the list is refused with a message, and the item keeps its
        // old name.
        app.edit("ITEM NAME_", "Bread")
        app.click("[ SAVE ]")
        app.see("ALREADY ON THE LIST: Bread", "[ ] Oat milk")
        app.click("  [ ] Oat milk")
        app.click("[ EDIT ]")
        app.see("// NAME")
        // A direct write on the items table runs while the editor is open, and per the assertions
        // Oat milk is gone afterwards. The following save must not bring it back as Soy milk.
        runBlocking { app.activity.repository.database.write("items") { DbQuery(1, 10)(it) } }
        app.edit("ITEM NAME_", "Soy milk")
        app.click("[ SAVE ]")
        app.gone("Oat milk")
        app.see("[ ] Bread")
        assertFalse(app.has("Soy milk"))
    }

    @Test
    fun displaySettings() {
        settings()
        app.see("// GENERAL", "// FEEDBACK", "// LAYOUT", "// LIST", "[ MEDIUM ]")
        app.click("  LARGE  ")
        app.see("[ LARGE ]")
        app.click("[ ] COLLAPSE CHECKED ITEMS")
        app.see("[x] COLLAPSE CHECKED ITEMS")
        // The stored DisplaySettings are read back to confirm the clicks persisted both the text
        // size and the collapse flag.
        val saved = runBlocking { app.activity.settings.data.first() } as DisplaySettings
        assertEquals(TextSize.LARGE, saved.textSize)
        assertTrue(saved.config.collapseChecked)
        // the main screen's item rows take the chosen size
        val sp = app.activity.resources.displayMetrics.scaledDensity
        app.activity.onBackPressed()
        app.add("Milk")
        // Row text size is compared in pixels, as the size's sp value times scaledDensity.
        assertEquals(TextSize.LARGE.sp * sp, app.textSize("  [ ] Milk"))
        settings()
        app.click("  SMALL  ")
        app.see("[ SMALL ]")
        app.activity.onBackPressed()
        // The switch to SMALL is polled with until rather than asserted once.
        app.until("small rows") { app.has("[ ] Milk") && app.textSize("  [ ] Milk") == TextSize.SMALL.sp * sp }
        // controls that ask for haptic feedback give it while the setting is on, and none when it is off
        app.activity.showLists()
        // clickHaptic gives the feedback constant the click performed, and -1 once haptics are
        // turned off.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, app.clickHaptic("> SHOPPING"))
        settings()
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, app.clickHaptic("IMPORT BACKUP"))
        app.click("[x] HAPTIC FEEDBACK")
        app.see("[ ] HAPTIC FEEDBACK")
        app.activity.showLists()
        assertEquals(-1, app.clickHaptic("> SHOPPING"))
    }

    @Test
    fun openCatalogAndAisles() {
        catalog()
        app.activity.onBackPressed()
        settings()
        app.click("[ AISLES ]")
        // The aisles screen shows an UP control next to FRUIT & VEG.
        app.see("// AISLES", "UP  FRUIT & VEG")
    }

    @Test
    fun backupExportImport() {
        app.add("Milk")
        settings()
        val file = File(app.activity.filesDir, "backup.json")
        // Export uses ACTION_CREATE_DOCUMENT and import uses ACTION_OPEN_DOCUMENT. Re-importing
        // the exported file reports its one item as already there.
        document("EXPORT BACKUP", Intent.ACTION_CREATE_DOCUMENT, file)
        app.see("EXPORT OK: 1 LIST · 1 ITEM")
        document("IMPORT BACKUP", Intent.ACTION_OPEN_DOCUMENT, file)
        app.see("IMPORT OK:", "1 ALREADY THERE")
        // An empty JSON object is rejected as not a backup, and a file that does not exist gives
        // FILE NOT READABLE.
        file.writeText("{}")
        document("IMPORT BACKUP", Intent.ACTION_OPEN_DOCUMENT, file)
        app.see("IMPORT FAILED: NOT A")
        document("IMPORT BACKUP", Intent.ACTION_OPEN_DOCUMENT, File(file.parent, "none.json"))
        app.see("IMPORT FAILED: FILE NOT READABLE")
    }
}
