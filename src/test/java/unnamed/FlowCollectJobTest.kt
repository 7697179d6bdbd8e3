/*
 * Launches a FlowCollectJob over a Task that wraps a CompletableDeferred. The job must stay active
 * while the deferred is pending, then complete without cancellation once the deferred completes.
 * The yield lets the job start and reach its wait before the first check.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class FlowCollectJobTest {
    @Test fun awaitTaskInAScope() = runBlocking {
        val d = CompletableDeferred<Int>()
        val job = launch(block = FlowCollectJob(Task(d), null, 0) as suspend CoroutineScope.() -> Unit)
        yield()
        assertFalse(job.isCompleted)
        d.complete(1)
        job.join()
        assertTrue(job.isCompleted && !job.isCancelled)
    }
}
