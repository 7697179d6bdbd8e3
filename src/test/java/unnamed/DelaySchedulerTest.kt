/*
 * Tests DelayScheduler through an anonymous object that only forwards scheduleResume to
 * Delays.DEFAULT, so scheduleTimeout is not overridden here. One test suspends on a 10 ms resume
 * and measures the elapsed time. The other schedules two timeouts, disposes one, and checks that
 * only the other runs.
 */
package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.*
import org.junit.Test

class DelaySchedulerTest {
    private val d: DelayScheduler = object : DelayScheduler {
        override fun scheduleResume(timeMillis: Long, continuation: ResumableTask) = Delays.DEFAULT.scheduleResume(timeMillis, continuation)
    }

    @Test fun resumeAfterDelay() = runBlocking {
        val t = System.nanoTime()
        suspendCoroutine<Any?> { c -> d.scheduleResume(10, object : ResumableTask {
            override val context = c.context
            override fun resumeWith(result: Result<Any?>) = c.resumeWith(result)
        }) }
        // 10 ms is 10_000_000 ns, so this checks that the resume came no earlier than requested.
        assertTrue(System.nanoTime() - t >= 10_000_000)
    }

    @Test fun timeoutThroughDelaysDefault() {
        val ran = CountDownLatch(1)
        var late = false
        d.scheduleTimeout(10, { ran.countDown() }, null)
        // Disposing the handle right after scheduling must keep this block from running.
        d.scheduleTimeout(10, { late = true }, null).dispose()
        assertTrue(ran.await(2, TimeUnit.SECONDS))
        // The extra 20 ms gives the disposed timeout time to fire if it had not been cancelled.
        Thread.sleep(20)
        assertFalse(late)
    }
}
