/*
 * Tests ScopedMutex on a scope driven by a VirtualClock. withPermit runs blocks one at a time and
 * returns the block's result. runIfUnlocked reports false while the mutex is held and true once it
 * is free. The counter starts at 0.
 */
package unnamed

import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test

class ScopedMutexTest {
    private val vt = VirtualClock()
    private val sc = CoroutineScope(vt)
    private val m = ScopedMutex("f")

    @Test fun runExclusively() {
        val log = ArrayList<String>()
        sc.launch { log += m.withPermit { log += "a"; delay(10); "a done" } }
        sc.launch { m.withPermit { log += "b" } }
        // Advancing to 20 passes the first block's 10 ms delay, so b can only run after "a done"
        // is logged.
        vt.advanceTo(20)
        assertEquals(listOf("a", "a done", "b"), log)
        assertFalse(m.mutex.isLocked)
    }

    @Test fun runIfFree() {
        val got = ArrayList<Boolean>()
        sc.launch { m.withPermit { delay(10) } }
        // Runs while the first block still holds the lock and gets false at once instead of
        // waiting.
        sc.launch { m.runIfUnlocked { got += it } }
        vt.advanceTo(20)
        // By 20 the lock has been released, so this call gets true.
        sc.launch { m.runIfUnlocked { got += it } }
        vt.advanceTo(21)
        assertEquals(listOf(false, true), got)
        assertFalse(m.mutex.isLocked)
    }

    @Test fun readCounter() = assertEquals(0, m.count)
}
