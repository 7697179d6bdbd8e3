/*
 * Implements ValueHolder over a PropertySet and checks that a TypedKey's value comes back through
 * resolve, cast to the key's type, and that the key is then the set's only key.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class ValueHolderTest {
    @Test fun keyedValueStore() {
        val h = object : ValueHolder {
            val props = PropertySet()
            override fun set(key: PropertyKey, value: Any?) { props[key] = value }
            override fun resolve(keyT: TypedKey) = keyT.type.cast(props[keyT])
            override fun getProperties() = props
        }
        val k = TypedKey("size", Integer::class.java)
        h.set(k, 14)
        assertEquals(14, h.resolve(k))
        assertEquals(listOf(k), h.properties.keys.toList())
    }
}
