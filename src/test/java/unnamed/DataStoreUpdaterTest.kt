/*
 * Runs DataStoreUpdater.updateData against a DataStoreCore on a missing file, with the held value
 * starting at 1. A transform that returns the same value writes nothing, and a changed value is
 * written and returned. Once the gate is set, updates throw IllegalStateException and change
 * neither the held value nor the file.
 */
package unnamed

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.*
import org.junit.Test

class DataStoreUpdaterTest {
    /**
     * Deleted at once, so each test starts without the file and the checks can tell whether an
     * update wrote it.
     */
    private val f = File.createTempFile("dut", ".txt").apply { delete(); deleteOnExit() }
    private val gate = Ref.BooleanRef()
    private val u = DataStoreUpdater(Mutex(), gate, Ref.ObjectRef<Any?>().apply { element = 1 }, DataStoreCore(f, { 0 }, { it.toString().toByteArray() }))
    private fun update(t: DataTransform) = runBlocking { u.updateData(t) }

    @Test fun initTimeUpdate() {
        assertEquals(1, update { it })
        assertFalse(f.exists())
        assertEquals(2, update { (it as Int) + 1 })
        assertEquals("2", f.readText())
    }

    @Test fun refusedAfterInit() {
        gate.element = true
        assertThrows(IllegalStateException::class.java) { update { 5 } }
        assertEquals(1, u.holder.element)
        assertFalse(f.exists())
    }
}
