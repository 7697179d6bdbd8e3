/*
 * Runs SuspendKindRunner with kinds 1, 2 and 3 on a DataStoreCore backed by a temp file holding
 * "a". Bytes are read and written as strings. loaded reads the cached DataState's value.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SuspendKindRunnerTest {
    private val owner = DataStoreCore(File.createTempFile("store", ".txt").apply { writeText("a"); deleteOnExit() },
        { String(it!!) }, { (it as String).toByteArray() })

    private fun loaded() = (owner.cache.currentState() as DataState).value

    @Test fun performOwnerAction() = runBlocking {
        // Kind 1 returns Unit and leaves the cache loaded with the file's "a".
        assertEquals(Unit, SuspendKindRunner(owner, 1)())
        assertEquals("a", loaded())
    }

    @Test fun runOwnerBlockInChildScope() = runBlocking {
        // Kind 2 also leaves "a" loaded.
        SuspendKindRunner(owner, 2)()
        assertEquals("a", loaded())
    }

    @Test fun runOwnersScopedCallback() = runBlocking {
        owner.writeData("b", true)
        // After a write of "b", kind 3 returns 1.
        assertEquals(1, SuspendKindRunner(owner, 3)())
    }
}
