package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QueryLoaderJobTest {
    private val db = AppDatabase(RuntimeEnvironment.getApplication(), null)
    private val w = Widget(Player(db, Clock { 7 }))

    init {
        db.connection.database.execSQL("INSERT INTO lists VALUES (1, 'Week', 0, 0)")
        db.connection.database.execSQL("INSERT INTO items VALUES (5, 1, 'Tea', 'tea', null, 'OTHER', 0, null, 0, 0)")
    }

    @Test fun watchListItemsAndItem() = runBlocking {
        withTimeout(5000) {
            assertEquals("Week", (w.list(flowOf(1L)).first() as ShoppingList).name)
            assertEquals("Tea", (w.item(flowOf(5L)).first() as SequenceEntry).name)
            val ch = Channel<Any?>(9)
            val job = launch { w.items(flowOf(1L)).collect { ch.send(it) } }
            assertEquals(1, (ch.receive() as List<*>).size)
            pageCacheLookup(w.repository, "Eggs", 1, null)
            assertEquals(listOf("Tea", "Eggs"), (ch.receive() as List<*>).map { (it as SequenceEntry).name })
            job.cancel()
        }
    }

    @Test fun unknownIdGivesNothing() = runBlocking {
        assertNull(w.list(flowOf(9L)).first())
        assertNull(w.item(flowOf(9L)).first())
        assertEquals(emptyList<Any>(), w.items(flowOf(9L)).first())
    }
}
