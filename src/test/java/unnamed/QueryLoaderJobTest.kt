package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryLoaderJobTest {
    private val app by lazy { AppDriver() }

    /* The main screen's rows follow the list's items (variant 1), the edit form reads its item
     * (variant 2) and a rename reads its list (variant 0). */
    @Test fun watchListItemsAndItem() {
        app.add("Tea", "Eggs")
        app.click("  [ ] Tea")
        app.click("[ CHECK ]")
        app.see("[x] Tea")
        app.click("  [ ] Eggs")
        app.click("[ EDIT ]")
        app.see("// NAME")
        assertTrue(app.lines().contains("Eggs"))
        app.activity.showLists()
        app.click("RENAME")
        app.edit("LIST NAME_", "Week")
        app.click("SAVE")
        app.see("> Week", "TO BUY: 1")
    }

    @Test fun unknownIdGivesNothing() = runBlocking {
        val w = app.activity.widget
        assertNull(w.list(flowOf(9L)).first())
        assertNull(w.item(flowOf(9L)).first())
        assertEquals(emptyList<Any>(), w.items(flowOf(9L)).first())
    }
}
