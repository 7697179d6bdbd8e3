/*
 * Runs a one-shot animation of the holder's offset toward the position that the scope reports for
 * a key. It works as a four-argument suspending lambda with two states. Each invoke builds a fresh
 * job that carries the context, scope and key, then runs invokeSuspend once.
 * SharedFunctions.animateValue drives the animation, with OffsetUpdateStep handling the writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure

// Animates from the holder's current offset (0 when it is NaN) to the position of the given key.
class ScaleAnimationJob(
    @JvmField val `$appId`: DragState,
    @JvmField val `$step`: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(4, completion),
    Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * False until animateValue has been started; once true, a resume only rethrows a failure and
     * ends with Unit.
     */
    @JvmField
    var label: Boolean = false

    @JvmField
    var `L$0`: Context? = null

    @JvmField
    var `L$1`: DragAnchors? = null

    @JvmField
    var `L$2`: Any? = null

    /**
     * The third argument is the key and the fourth the continuation, so this instance only
     * supplies the captured holder and step.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val context = p1 as Context?
        val scope = p2 as DragAnchors?
        val continuation = p4 as Continuation<Any?>?
        val job = ScaleAnimationJob(`$appId`, `$step`, continuation)
        job.`L$0` = context
        job.`L$1` = scope
        job.`L$2` = p3
        return job.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        if (label) {
            `$result`.throwOnFailure()
        } else {
            `$result`.throwOnFailure()
            val context = `L$0`
            val target = `L$1`!!.positionOf(`L$2`)
            // A NaN target skips the animation, and the job ends at once with Unit.
            if (!target.isNaN()) {
                val startRef = Ref.FloatRef()
                val holder = `$appId`
                // Example: an offset of NaN gives a start of 0, so a target of 120 animates 0 to
                // 120.
                val start: Float = if (holder.offset.floatValue().isNaN()) {
                    0.0f
                } else {
                    holder.offset.floatValue()
                }
                startRef.element = start
                val spec = (holder.specState.current as SpecWrapper).spec
                val update = OffsetUpdateStep(context, startRef, 0.toByte())
                // Cleared before suspending so this job no longer references the context and scope
                // while the animation runs.
                `L$0` = null
                `L$1` = null
                label = true
                val outcome = SharedFunctions.animateValue(start, target, `$step`, spec, update, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        }
        return Unit
    }

}
