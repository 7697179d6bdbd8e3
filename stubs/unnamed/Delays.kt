/* Stand-in for kotlinx's delay helpers as the renamed coroutine bodies call them (continuation passed by hand). */
package unnamed

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

object Delays {
    /* The shared scheduler: runs timeouts and resumes waiters on one daemon timer thread. */
    private val timer = ScheduledThreadPoolExecutor(1) { r -> Thread(r, "Delays").apply { isDaemon = true } }

    @JvmField
    val DEFAULT: DelayScheduler = object : DelayScheduler {
        override fun scheduleTimeout(timeMillis: Long, block: Runnable, context: ContextInfo?): Handle {
            val f = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            return Handle { f.cancel(false) }
        }

        override fun scheduleResume(timeMillis: Long, continuation: ResumableTask) {
            timer.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        }
    }

    fun delay(ms: Long, cont: Continuation<*>): Any? = runCps(cont) { kotlinx.coroutines.delay(ms) }

    fun awaitCancellation(cont: Continuation<*>): Any? = runCps(cont) { kotlinx.coroutines.awaitCancellation() }
}
