/*
 * Covers ReadOnlySnapshot: its reference-counted lifetime, its read and write observers, the
 * rejection of writes and nested snapshots. Whether a snapshot id is still open is read from
 * Lock.open. Each test uses its own id so the entries of different tests cannot overlap.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class ReadOnlySnapshotTest {
    private val seen = ArrayList<Any?>()
    /**
     * Each snapshot's read observer logs "a" followed by the value it was given.
     */
    private fun snap(id: Long) = ReadOnlySnapshot(id, SnapshotInvalidSet()) { seen += "a$it" }
    private fun open(id: Long) = Lock.open.contains(id)

    @Test fun refCountedLifetime() {
        val s = snap(7101)
        // After one retain, even two disposes leave the id open. Only the matching release closes
        // it.
        s.retain()
        s.dispose()
        s.dispose()
        assertTrue(open(7101))
        s.release()
        assertFalse(open(7101))
    }

    @Test fun readOnlyGetters() {
        val s = snap(7102)
        s.readObserver.invoke(1)
        assertEquals(listOf("a1"), seen)
        assertTrue(s.readOnly)
        assertNull(s.writeObserver)
    }

    @Test(expected = IllegalStateException::class) fun writeRejection() {
        // Writing any state through a read-only snapshot must throw IllegalStateException.
        snap(7103).set(object : ModifiableState {})
    }

    @Test fun nestedReadOnlySnapshot() {
        val s = snap(7104)
        val n = s.takeNestedSnapshot { seen += "b$it" }
        n.readObserver.invoke(2)
        // A nested snapshot's own observer runs first, then the parent's.
        assertEquals(listOf("b2", "a2"), seen)
        s.dispose()
        // Disposing the parent keeps the id open while the nested snapshot is alive. Disposing the
        // nested one then closes it.
        assertTrue(open(7104))
        n.dispose()
        assertFalse(open(7104))
        // Once the parent is disposed, taking another nested snapshot from it throws.
        assertThrows(IllegalStateException::class.java) { s.takeNestedSnapshot(null) }
    }
}
