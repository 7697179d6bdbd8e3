/*
 * Stand-in for a launched coroutine's handle as the renamed code awaits it (Job/Deferred; a press
 * scope's release wait; a done-awaiting target): cancel, join, await, awaitResult, awaitDone, all
 * with the continuation passed by hand. Target is the same handle.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

typealias Target = Task

open class Task(@JvmField val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)

    fun join(cont: Continuation<*>): Any? = runCps(cont) { job.join() }

    /* The result of a Deferred; Unit once a plain job has completed. */
    fun await(cont: Continuation<*>): Any? = runCps(cont) { if (job is Deferred<*>) job.await() else job.join() }

    /* Waits for completion: true when it ended normally, false when it was cancelled. */
    open fun awaitResult(cont: Continuation<*>): Any? = runCps(cont) { job.join(); !job.isCancelled }

    fun awaitDone(cont: Continuation<*>): Any? = join(cont)
}

object TaskRunner {
    /* Starts the task (if it waits to be started) and waits until it is done. */
    fun run(host: Any?, task: Task, cont: Continuation<*>): Any? = runCps(cont) { task.job.start(); task.job.join() }
}

/* A launchable block that animates an offset value to the packed target offset. */
class OffsetAnimation(private val label: Byte, private val target: Long, completion: Continuation<Any?>?, private val anim: AnimatedValue) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, cont: Any?): Any? =
        runCps(cont as Continuation<*>) { anim.animateTo(PackedOffset(target), AnimationDefaults.tween) }
}
