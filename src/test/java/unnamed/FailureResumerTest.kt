/*
 * Exercises joining a JobBase with a recording Resumable. Joining an active job returns
 * COROUTINE_SUSPENDED, and complete then resumes the joiner with Unit. In the cancel test, a
 * cancellable FailureHandler's onFailure finds no resumption recorded yet. So the joiner is
 * resumed only after the failure handlers have run.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.*
import org.junit.Test

class FailureResumerTest {
    private class Rec : Resumable {
        val got = ArrayList<Any?>()
        override val context = EmptyCoroutineContext
        /**
         * Only success values are recorded; a failed result would be recorded as null.
         */
        override fun resumeWith(result: Result<Any?>) { got += result.getOrNull() }
    }

    @Test fun resumeJoinerOnCompletion() {
        val job = JobBase()
        val r = Rec()
        assertSame(COROUTINE_SUSPENDED, job.join(r))
        assertTrue(job.complete("done"))
        assertEquals(listOf(Unit), r.got)
    }

    @Test fun cancelledJobResumesJoinerOnlyWhenFinal() {
        val job = JobBase()
        val r = Rec()
        job.join(r)
        var stateSeen: Any? = null
        job.install(object : FailureHandler() {
            override fun isCancellable() = true
            override fun onFailure(cause: Throwable?) { stateSeen = r.got.size }
        })
        job.cancel(IOException())
        assertEquals(0, stateSeen)
        assertEquals(listOf(Unit), r.got)
    }
}
