/*
 * Runs PrefetchCoroutine for index 3. Afterwards the owner's cache must hold exactly that one
 * entry, with the value the owner's lambda builds for it.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PrefetchCoroutineTest {
    @Test fun prefetchIndex() = runBlocking {
        val owner = CachePrefetch { "item $it" }
        PrefetchCoroutine(owner, 3)()
        assertEquals(mapOf(3 to "item 3"), owner.source.handle.cache)
    }
}
