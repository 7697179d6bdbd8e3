/*
 * Launches two ModeCollectorJob coroutines over one CombinedCollector, with 0 and with 1 as the
 * last argument, and waits for both in coroutineScope. Exactly one combined emission must reach
 * the collector: "12", joined from the first flow's 1 and the second flow's 2.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class ModeCollectorJobTest {
    @Test fun runPrimaryAndSecondaryCollect() = runBlocking {
        val got = ArrayList<Any?>()
        val r = CombinedCollector(flowOf(1), flowOf(2), FlowCollector { got += it }) { a, b -> "$a$b" }
        coroutineScope {
            launch(block = ModeCollectorJob(r, null, 0) as suspend CoroutineScope.() -> Unit)
            launch(block = ModeCollectorJob(r, null, 1) as suspend CoroutineScope.() -> Unit)
        }
        assertEquals(listOf("12"), got)
    }
}
