/*
 * Loops without end inside an EventScope, reading each Update and acting on some of them. When the
 * first change's kind is 2, type 4 launches a HoverJob in scope and type 5 clears the emitter.
 * create stores the EventScope in saved, and invokeSuspend keeps it there along with the
 * Target.Main pass in dispatcher, so each resume can read them back. Every await sets started, so
 * each resume takes the else branch and drops into the loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

@Suppress("UNCHECKED_CAST")
class UpdateLoop(val scope: CoroutineScope,
                 val emitter: Emitter,
                 completion: Continuation<Any?>?)
    : RestrictedSuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?> {

    override fun invoke(p1: Any?, p2: Continuation<Unit>): Any? {
        (create(p1 as EventScope, p2) as UpdateLoop).invokeSuspend(Result.success(Unit))
        // The loop never completes; it only leaves by suspending.
        return COROUTINE_SUSPENDED
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The EventScope arrives as value; the cast to Continuation only stores it, and
        // invokeSuspend casts it back to EventScope.
        return UpdateLoop(scope, emitter, completion as Continuation<Any?>)
            .also { it.saved = value as Continuation<*> } as Continuation<Unit>
    }

    var saved: Continuation<*>? = null
    var dispatcher: EventPass? = null

    var started = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val events: EventScope
        val pass: EventPass?
        var value: Any?
        if (!started) {
            result.getOrThrow()
            events = saved as EventScope
            pass = EventPass.Main
            saved = events
            dispatcher = pass
            started = true
            value = events.awaitEvent(pass, this)
            if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        } else {
            check(started) { "call to 'resume' before 'invoke' with coroutine" }
            pass = dispatcher
            events = saved as EventScope
            value = result.getOrThrow()
        }
        while (true) {
            val update = value as Update
            // Only the first entry of changes decides whether the update is acted on.
            if ((update.changes[0] as Change).kind == 2) {
                val type = update.type
                if (type == 4.toByte()) {
                    scope.launch(block = HoverJob(emitter, null, 2) as suspend CoroutineScope.() -> Unit)
                } else if (type == 5.toByte()) {
                    emitter.clear()
                }
            }
            // These fields are rewritten before each await because they are all the state a resume
            // needs to continue the loop.
            saved = events
            dispatcher = pass
            started = true
            value = events.awaitEvent(pass, this)
            if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
    }
}
