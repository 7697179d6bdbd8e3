/*
 * Reads a number from a temp file through a CatchingCollector. A parsable file gives a DataState
 * with its value. A parse error is not thrown but captured as a Failure that holds the exception
 * and version 0.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class CatchingCollectorTest {
    private val f = File.createTempFile("cct", ".txt").apply { deleteOnExit() }
    private val owner = DataStoreCore(f, { String(it!!).toInt() }, { it.toString().toByteArray() })
    /**
     * Calls the collector as a suspend function and takes the outcome from the OutcomeEntry it
     * returns.
     */
    private fun read() = runBlocking {
        ((CatchingCollector(owner, FallbackBlock(owner, true, null), true, null) as suspend () -> Any?)() as OutcomeEntry).outcome
    }

    @Test fun readWithFailureCapture() {
        f.writeText("4")
        assertEquals(4, (read() as DataState).value)
        f.writeText("x")
        val r = read() as Failure
        assertTrue(r.error is NumberFormatException)
        assertEquals(0, r.version)
    }
}
