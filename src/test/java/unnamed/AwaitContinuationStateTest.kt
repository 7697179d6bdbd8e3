/*
 * Checks which cause an AwaitContinuationState gives its continuation when it is cancelled against
 * a parent job. The job's own cancel cause comes first, then the root cause of a FinishingState,
 * and otherwise a new exception whose cause is the parent's.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test

class AwaitContinuationStateTest {
    /**
     * Builds the state over job, cancels it with parent, and returns the exception the
     * continuation was resumed with; null if it was resumed with a value.
     */
    private fun causeOn(job: JobBase, parent: JobBase): Throwable? {
        var got: Throwable? = null
        val w = AwaitContinuationState(Continuation<Any?>(EmptyCoroutineContext) { got = it.exceptionOrNull() }, job)
        w.cancel(parent)
        return got
    }

    @Test fun awaitCancellationCause() {
        val job = JobBase()
        val ex = IOException()
        job.cancel(ex)
        val parent = JobBase()
        parent.cancel(IllegalStateException())
        assertSame(ex, causeOn(job, parent))
        assertEquals("AwaitContinuation", AwaitContinuationState(Continuation<Any?>(EmptyCoroutineContext) {}, job).name)
    }

    @Test fun causeFallsBackFromRootCauseToParent() {
        val root = IOException()
        val finishing = object : JobBase() { override fun currentState() = FinishingState(root) }
        val parent = JobBase()
        val pex = IllegalStateException()
        parent.cancel(pex)
        assertSame(root, causeOn(finishing, parent))
        val noRoot = object : JobBase() { override fun currentState() = FinishingState(null) }
        // A FinishingState with no root cause and a job never cancelled both fall back to the
        // parent's exception as the cause.
        assertSame(pex, causeOn(noRoot, parent)!!.cause)
        assertSame(pex, causeOn(JobBase(), parent)!!.cause)
    }
}
