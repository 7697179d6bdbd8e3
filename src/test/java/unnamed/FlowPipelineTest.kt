/*
 * Runs FlowPipeline in three constructor forms, each invoked as a suspend function with a block
 * that multiplies its Int by ten. The Holder form stores 20 from input 2. The DataStoreCore form
 * reads 3 from a temp file, writes 30 back and returns it. The SourceValueReader form takes 5 from
 * the lambda and returns 50.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("UNCHECKED_CAST")
class FlowPipelineTest {
    private fun run(f: FlowPipeline) = runBlocking { (f as suspend () -> Any?)() }
    private val times10: suspend (Any?) -> Any? = { (it as Int) * 10 }

    @Test fun updateHolderThenRunPair() {
        val h = Holder()
        run(FlowPipeline(h, 2, times10 as Function<Any?>, null, 0))
        assertEquals(20, h.value)
    }

    @Test fun guardedScopedBlock() {
        val f = File.createTempFile("fpt", ".txt").apply { deleteOnExit(); writeText("3") }
        // Bytes are parsed as a decimal string on read and encoded with toString on write, which
        // is why the file ends up holding "30".
        val owner = DataStoreCore(f, { String(it!!).toInt() }, { it.toString().toByteArray() })
        assertEquals(30, run(FlowPipeline(owner, null, EmptyCoroutineContext, times10 as Function2<*, *, *>, null)))
        assertEquals("30", f.readText())
    }

    @Test fun readThroughReader() {
        assertEquals(50, run(FlowPipeline(SourceValueReader, { 5 }, times10 as Function<Any?>, null, 2)))
    }
}
