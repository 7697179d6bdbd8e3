/*
 * Queues tasks by due time, then by a sequence number, so tasks due at the same time run in the
 * order they came. dispatch queues a task at the current time, and a delay queues its resumption
 * at now plus the delay.
 */
package unnamed

import java.util.PriorityQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*

/* Test dispatcher with virtual time: tasks run only in advanceTo, delays wait for it. */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class VirtualClock : CoroutineDispatcher(), kotlinx.coroutines.Delay {
    var now = 0L
    private var seq = 0L
    private val q = PriorityQueue<Triple<Long, Long, Runnable>>(compareBy({ it.first }, { it.second }))
    override fun dispatch(context: CoroutineContext, block: Runnable) { q.add(Triple(now, seq++, block)) }
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // resumeUndispatched resumes the coroutine right inside advanceTo's loop rather than
        // queueing it again.
        q.add(Triple(now + timeMillis, seq++, Runnable { with(continuation) { resumeUndispatched(Unit) } }))
    }
    fun advanceTo(t: Long) {
        // now moves to each task's due time before it runs, so delays it schedules count from
        // there; tasks it queues that are due by t run in the same loop.
        while (q.isNotEmpty() && q.peek().first <= t) q.poll().let { now = it.first; it.third.run() }
        now = t
    }
}
