/*
 * Holds three restricted suspending pointer handlers, chosen by variant and run in a
 * PointerAwaitScope that create stores in L$0. Variant 0 waits for a down in the Initial pass and
 * passes it, with five captured values, to GestureFunctions.handleGesture. Variant 1 waits for a
 * first change and then for slop. It writes the pointer's horizontal fraction of the track into
 * the model and follows the drag until it ends. Variant 2 launches a press-start job at once,
 * launches further press jobs on down and on up or cancel, and reports the up position. Each
 * variant saves its locals in L$0 and $__extras.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.throwOnFailure

// Pointer handlers: variant 0 hands the first down to the gesture handler, variant 1 tracks a drag
// along a track, variant 2 reports press start, press and release.
class SessionCoordinatorJob : RestrictedSuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point within the current variant; each variant numbers its own steps, and an unknown
     * value throws.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the await scope while a variant still needs it; variant 2 puts the started press job
     * here for its second wait.
     */
    @JvmField
    var `L$0`: Any? = null

    @JvmField
    val variant: Byte

    /**
     * GestureConfig in variant 0, TrackModel in variant 1 and the owning CoroutineScope in variant
     * 2.
     */
    @JvmField
    val `$target`: Any?

    @JvmField
    val `$handler`: Function<*>

    /**
     * The drag-end Function1 in variant 0, a Function1 in variant 1 and the Function1 that
     * receives the up position in variant 2.
     */
    @JvmField
    val `$listener`: Function<*>

    /**
     * GestureFlags in variant 0, a Function1 in variant 1 and the PressState given to every
     * press job in variant 2.
     */
    @JvmField
    val `$extra`: Any?

    @JvmField
    var `$__extras`: Any? = null

    /**
     * Builds variant 0; the gesture callback goes into $__extras, which variants 1 and 2 instead
     * use as scratch storage across suspensions.
     */
    constructor(
        callback: Function1<Any?, Any?>,
        config: GestureConfig,
        onGesture: Function2<Any?, Any?, Any?>,
        onDrag: Function1<Any?, Any?>,
        flags: GestureFlags,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 0
        `$__extras` = callback
        `$target` = config
        `$handler` = onGesture
        `$listener` = onDrag
        `$extra` = flags
    }

    /**
     * Builds variant 1 or 2 from the byte given; the values must have the types that create and
     * invokeSuspend cast them to, or a ClassCastException follows.
     */
    constructor(
        target: Any?,
        first: Function<*>,
        second: Function<*>,
        extra: Any?,
        completion: Continuation<Any?>?,
        variant: Byte
    ) : super(2, completion) {
        this.variant = variant
        `$target` = target
        `$handler` = first
        `$listener` = second
        `$extra` = extra
    }

    /**
     * Every branch does the same: create a fresh job for this receiver and run it from the start.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerAwaitScope?
        val continuation = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> (create(scope, continuation) as SessionCoordinatorJob).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, continuation) as SessionCoordinatorJob).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as SessionCoordinatorJob).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Copies the captured values into a new job of the same variant and keeps the receiver in L$0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant.toInt()) {
            0 -> {
                val job = SessionCoordinatorJob(
                    `$__extras` as Function1<Any?, Any?>,
                    `$target` as GestureConfig,
                    `$handler` as Function2<Any?, Any?, Any?>,
                    `$listener` as Function1<Any?, Any?>,
                    `$extra` as GestureFlags,
                    completion as Continuation<Any?>
                )
                job.`L$0` = value as Continuation<*>?
                return job
            }
            1 -> {
                val job = SessionCoordinatorJob(
                    `$target` as TrackModel,
                    `$handler` as Function2<Any?, Any?, Any?>,
                    `$listener` as Function1<Any?, Any?>,
                    `$extra` as Function1<Any?, Any?>,
                    completion as Continuation<Any?>,
                    1
                )
                job.`L$0` = value as Continuation<*>?
                return job
            }
            else -> {
                val job = SessionCoordinatorJob(
                    `$target` as CoroutineScope,
                    `$handler` as Function3<Any?, Any?, Any?, Any?>,
                    `$listener` as Function1<Any?, Any?>,
                    `$extra` as PressState,
                    completion as Continuation<Any?>,
                    2
                )
                job.`L$0` = value as Continuation<*>?
                return job
            }
        }
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (variant.toInt()) {
            0 -> {
                val scope: PointerAwaitScope
                val down: Any?
                when (label.toInt()) {
                    // The first run waits for a down in the Initial pass, keeping the scope in L$0
                    // so a resume at 1 can read it with the returned down.
                    0 -> {
                        `$result`.throwOnFailure()
                        scope = `L$0` as PointerAwaitScope
                        `L$0` = scope
                        label = 1
                        down = PointerFunctions.awaitDown(scope, false, EventPass.Initial, this)
                        if (down === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        scope = `L$0` as PointerAwaitScope
                        `$result`.throwOnFailure()
                        down = `$result`.value
                    }
                    // Resumed after handleGesture, so the job is done.
                    2 -> {
                        `$result`.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val change = down as PointerChange
                val callback = `$__extras` as Function1<Any?, Any?>
                val config = `$target` as GestureConfig
                val onGesture = `$handler` as Function2<Any?, Any?, Any?>
                val onDrag = `$listener` as Function1<Any?, Any?>
                val flags = `$extra` as GestureFlags
                // L$0 is cleared because nothing after handleGesture reads the scope; if the call
                // does not suspend, the job ends at once.
                `L$0` = null
                label = 2
                if (GestureFunctions.handleGesture(scope, change, callback, config, onGesture, onDrag, flags, this) !==
                    COROUTINE_SUSPENDED
                ) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            1 -> {
                val onChange = `$handler` as Function2<Any?, Any?, Any?>
                var scope: PointerAwaitScope? = null
                var start: Ref.FloatRef? = null
                var pending: Any? = `$result`.value
                // 1: first change received, 2: slop passed
                var phase: Int
                // Resuming at 1 or 2 reloads the scope, and at 2 also the start holder from
                // $__extras; resuming at 3 means dragUntilUp finished, and its Boolean is dropped.
                when (label.toInt()) {
                    0 -> {
                        `$result`.throwOnFailure()
                        scope = `L$0` as PointerAwaitScope
                        `L$0` = scope
                        label = 1
                        pending = PointerFunctions.awaitNextChange(scope, this, 2)
                        if (pending === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        phase = 1
                    }
                    1 -> {
                        scope = `L$0` as PointerAwaitScope
                        `$result`.throwOnFailure()
                        phase = 1
                    }
                    2 -> {
                        start = `$__extras` as Ref.FloatRef
                        scope = `L$0` as PointerAwaitScope
                        `$result`.throwOnFailure()
                        phase = 2
                    }
                    3 -> {
                        `$result`.throwOnFailure()
                        `$result`.value as Boolean
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (phase == 1) {
                    val first = pending as PointerChange
                    // A new holder goes to the slop callback and is kept in $__extras so it can be
                    // read after resuming.
                    start = Ref.FloatRef()
                    val id = first.id
                    val type = first.type
                    val callback = PointerLambda(start, 10)
                    `L$0` = scope
                    `$__extras` = start
                    label = 2
                    pending = GestureFunctions.awaitSlopWithType(scope!!, id, type, callback, this)
                    if (pending === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A null result from awaitSlopWithType ends the job without touching the model or
                // onChange.
                val change = pending as PointerChange? ?: return Unit
                val model = `$target` as TrackModel
                // The fraction is the x half of the packed position, its high 32 bits read as
                // float bits, divided by the width in the high 32 bits of the layout size and
                // passed through clamp with bounds 0 and 1; x 150 on width 300 gives 0.5.
                val position = change.position
                val layout = model.layout
                val fractionCallback = model.fractionCallback
                val defaults = TrackConstants.DEFAULT
                (fractionCallback.getValue() as Function1<Any?, Any?>).invoke(
                    SharedFunctions.clamp(
                        java.lang.Float.intBitsToFloat((position shr 32).toInt()) /
                            ((layout as MeasuredNode).size shr 32).toInt(),
                        0.0f,
                        1.0f
                    )
                )
                // onChange is called once here with the slop change and the start holder's value,
                // then handed to dragUntilUp wrapped in ChangeLambda.
                val startValue = start!!.element
                onChange.invoke(change, startValue)
                val changeId = change.id
                val tracker = ChangeLambda(onChange, 17)
                // Both slots are cleared because neither the scope nor the holder is read after
                // dragUntilUp.
                `L$0` = null
                `$__extras` = null
                label = 3
                val finished = GestureFunctions.dragUntilUp(scope!!, changeId, tracker, this)
                if (finished !== COROUTINE_SUSPENDED) {
                    finished as Boolean
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            else -> {
                // Every press job is launched on the owner scope, and all after the first are
                // given the started job through launchAfter.
                val owner = `$target` as CoroutineScope
                val pressState = `$extra` as PressState
                var job: Job? = null
                var scope: PointerAwaitScope? = null
                var started: Job? = null
                var pending: Any? = `$result`.value
                // 1: down received, 2: up or cancel received
                var phase: Int
                when (label.toInt()) {
                    0 -> {
                        `$result`.throwOnFailure()
                        scope = `L$0` as PointerAwaitScope
                        // The press-start job is launched before any pointer change is awaited and
                        // kept in $__extras, so a resume at 1 can pass it to later launches.
                        started = ScopeFunctions.launchJob(owner, null, PressStartAction(pressState, null, 0), 1)
                        `L$0` = scope
                        `$__extras` = started
                        label = 1
                        pending = PointerFunctions.awaitNextChange(scope, this, 3)
                        if (pending === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        job = started
                        phase = 1
                    }
                    1 -> {
                        started = `$__extras` as Job
                        job = started
                        scope = `L$0` as PointerAwaitScope
                        `$result`.throwOnFailure()
                        phase = 1
                    }
                    // At 2 the started job comes back from L$0, where it replaced the scope, which
                    // is not read after the second wait.
                    2 -> {
                        job = `L$0` as Job
                        `$result`.throwOnFailure()
                        phase = 2
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (phase == 1) {
                    val down = pending as PointerChange
                    // The first change is consumed as the down; the press handler job is launched
                    // only when a handler other than NO_HANDLER was given.
                    down.consume()
                    val handler = `$handler` as Function3<Any?, Any?, Any?, Any?>
                    if (handler !== PointerFunctions.NO_HANDLER) {
                        PointerFunctions.launchAfter(owner, job!!, PressAction(handler, pressState, down, null, 24))
                    }
                    `L$0` = started
                    `$__extras` = null
                    label = 2
                    pending = PointerFunctions.awaitUpOrCancel(scope!!, EventPass.Main, this)
                    if (pending === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val up = pending as PointerChange?
                if (up == null) {
                    // Without an up change, PressEndAction is launched with 0 and no position is
                    // reported.
                    PointerFunctions.launchAfter(owner, job!!, PressEndAction(pressState, null, 0))
                    return Unit
                }
                // An up change is consumed, PressEndAction gets 1 instead of 0, and the change's
                // packed position goes to the Function1 in $listener.
                up.consume()
                PointerFunctions.launchAfter(owner, job!!, PressEndAction(pressState, null, 1))
                val onPosition = `$listener` as Function1<Any?, Any?>
                val position = up.position
                onPosition.invoke(PackedOffset(position))
                return Unit
            }
        }
    }

}
