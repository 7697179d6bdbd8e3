/*
 * Tests UnknownFieldsSchema on LiteMessage objects built by msg. Equality and hash follow the
 * stored unknown fields, and merge adds the other message's fields. The serialized size is kept
 * from its first computation, and newInstance gives a fresh LiteMessage. makeImmutable,
 * isInitialized and mergeFrom end in ClassCastException.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class UnknownFieldsSchemaTest {
    private val s = UnknownFieldsSchema(SharedObject(), LiteMessage())
    private fun msg(vararg f: Pair<Int, Any>) = LiteMessage().apply {
        // With no pairs the message keeps the unknownFields LiteMessage starts with; otherwise a
        // new set holds each value under its tag.
        if (f.isNotEmpty()) unknownFields = UnknownFieldSet(true).apply { f.forEach { store(it.first, it.second) } }
    }

    @Test fun hashAndEquality() {
        val a = msg(8 to "x"); val b = msg(8 to "x")
        assertTrue(s.equal(a, b)); assertEquals(s.hash(a), s.hash(b))
        assertFalse(s.equal(a, msg(8 to "y")))
    }

    @Test fun merge() {
        val a = msg(8 to "x")
        s.merge(a, msg(16 to "y"))
        assertTrue(s.equal(a, msg(8 to "x", 16 to "y")))
        val set = a.unknownFields
        s.merge(a, msg())
        // Merging a message with no fields leaves the same set object in place.
        assertSame(set, a.unknownFields)
    }

    @Test fun messageSetSize() {
        // 5 shl 3 or 2 is 42: field 5 with wire type 2, holding 10 bytes.
        val m = msg((5 shl 3 or 2) to ByteData(ByteArray(10)))
        assertEquals(16, s.serializedSize(m))
        m.unknownFields.values[0] = ByteData(ByteArray(20))
        // Still 16 after the value grows to 20 bytes, so the size is kept from the first call.
        assertEquals(16, s.serializedSize(m))
    }

    @Test fun newInstance() {
        val n = s.newInstance()
        assertNotSame(s.defaultInstance, n); assertEquals(LiteMessage::class.java, n.javaClass)
    }

    @Test fun unsupportedOperationsFailTheCast() {
        val m = msg(8 to "x")
        // Although the cast fails, the set is left not mutable, as the next assert shows.
        assertThrows(ClassCastException::class.java) { s.makeImmutable(m) }
        assertFalse(m.unknownFields.mutable)
        assertThrows(ClassCastException::class.java) { s.isInitialized(m) }
        assertThrows(ClassCastException::class.java) { s.mergeFrom(m, null, null) }
    }
}
