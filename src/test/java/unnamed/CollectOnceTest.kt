/*
 * Checks that CollectOnce, run for a press task, puts the sample's value into the state while the
 * press job is active and sets it back to null once the press completes.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class CollectOnceTest {
    @Test fun handleAPress() = runBlocking {
        val state = State(null)
        val press = Job()
        val handler = launch { (CollectOnce(this, state, null) as suspend Task.(Sample) -> Unit)(Task(press), Sample(42)) }
        // The two yields let the launched handler store the value and start waiting on the press.
        yield(); yield()
        assertEquals(42L, state.value)
        press.complete()
        handler.join()
        assertNull(state.value)
    }
}
