package unnamed

import org.junit.Assert.*
import org.junit.Test

class ReadOnlySnapshotTest {
    private val seen = ArrayList<Any?>()
    private fun snap(id: Long) = ReadOnlySnapshot(id, SnapshotInvalidSet()) { seen += "a$it" }
    private fun open(id: Long) = Lock.open.contains(id)

    @Test fun refCountedLifetime() {
        val s = snap(101)
        s.retain()
        s.dispose()
        s.dispose()
        assertTrue(open(101))
        s.release()
        assertFalse(open(101))
    }

    @Test fun readOnlyGetters() {
        val s = snap(102)
        s.readObserver.invoke(1)
        assertEquals(listOf("a1"), seen)
        assertTrue(s.readOnly)
        assertNull(s.writeObserver)
    }

    @Test(expected = IllegalStateException::class) fun writeRejection() {
        snap(103).set(object : ModifiableState {})
    }

    @Test fun nestedReadOnlySnapshot() {
        val s = snap(104)
        val n = s.takeNestedSnapshot { seen += "b$it" }
        n.readObserver.invoke(2)
        assertEquals(listOf("b2", "a2"), seen)
        s.dispose()
        assertTrue(open(104))
        n.dispose()
        assertFalse(open(104))
        assertThrows(IllegalStateException::class.java) { s.takeNestedSnapshot(null) }
    }
}
