/*
 * Holds ten independent suspend blocks in one state machine, selected by variant 0 to 9: waiting a
 * frame and then collecting screen state, blinking an alpha value, updating a store, importing a
 * backup file, drawing paint events, delayed collection, draining an actor queue, collecting a
 * shared stream, joining a task and then awaiting a target, and refreshing a tracker inside a
 * database transaction. invoke asks create for a fresh instance that carries the captured first
 * and second values, then starts it with a successful Unit result. invokeSuspend switches on
 * variant and then on state, which records the suspension point to resume at. first also stores
 * values that must survive a suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import android.database.SQLException
import android.net.Uri
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/**
 * Several unrelated suspend blocks sharing one class; [variant] selects the block and
 * [state] holds the suspension point to resume from.
 */
class MultiStepCoroutine : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Resume label for the active block: 0 means not yet started, and each suspending call sets it
     * beforehand so the next invokeSuspend jumps to the matching branch. Labels a block does not
     * know end in an illegal-state error.
     */
    @JvmField
    var state: Byte = 0
    @JvmField
    val variant: Byte
    /**
     * Mutable, so a block can park a local such as a scope, handler or connection across a
     * suspension and clear it afterwards. create fills it from its value argument for variants 4,
     * 5, 7 and 9.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    val second: Any?

    constructor(ev: DataStoreCore, rw: UpdateRequest, ed: DataStoreCore?, br1: Continuation<*>?) : super(2, br1 as Continuation<Any?>?) {
        // Variant 2 keeps the store in first and the update request in second; the owner argument
        // is not stored.
        this.variant = 2
        this.first = ev
        this.second = rw
    }

    /**
     * Leaves first null; create sets it afterwards when the block needs the value passed to
     * invoke.
     */
    constructor(o: Any?, br1: Continuation<*>?, b: Byte) : super(2, br1 as Continuation<Any?>?) {
        this.variant =
        b
        this.second = o
    }

    constructor(o: Any?, o1: Any?, br1: Continuation<*>?, b: Byte) : super(2, br1 as Continuation<Any?>?) {
        this.variant =
        b
        this.first = o
        this.second = o1
    }

    override fun invoke(scope: Any?, completion: Continuation<Any?>): Any? {
        when (variant) {
            0.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            // The new instance is started, but this branch returns COROUTINE_SUSPENDED whatever
            // that start returned.
            1.toByte() -> {
                (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
            2.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            3.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            4.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            5.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            6.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            7.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            8.toByte() -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
            else -> {
                return (create(scope, completion) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
            }
        }
    }


    /**
     * Builds a fresh instance for one run, casting first and second back to the types the chosen
     * block expects. A wrong type fails here with a ClassCastException before any block code runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (variant) {
            0.toByte() -> {
                return MultiStepCoroutine(
                        this.first as ScreenModel,
                        this.second as Context, completion,
                        0.toByte()) as Continuation<Unit>
            }
            1.toByte() -> {
                return MultiStepCoroutine(
                        this.first as Task?,
                        this.second as Blinker, completion,
                        1.toByte()) as Continuation<Unit>
            }
            2.toByte() -> {
                // Uses the store constructor, which fixes variant to 2, so no variant byte is
                // passed.
                return MultiStepCoroutine(
                        this.first as DataStoreCore,
                        this.second as UpdateRequest, null,
                        completion) as Continuation<Unit>
            }
            3.toByte() -> {
                return MultiStepCoroutine(
                        this.first as ImportViewModel,
                        this.second as Uri, completion,
                        3.toByte()) as Continuation<Unit>
            }
            4.toByte() -> {
                // The value passed to invoke becomes first, where block 4 reads it as its CoroutineScope.
                val coroutine = MultiStepCoroutine(
                        this.second as Painter, completion,
                        4.toByte())
                coroutine.first = value
                return coroutine as Continuation<Unit>
            }
            5.toByte() -> {
                val coroutine = MultiStepCoroutine(
                        this.second as FlowHolder, completion,
                        5.toByte())
                coroutine.first = value
                return coroutine as Continuation<Unit>
            }
            6.toByte() -> return MultiStepCoroutine(this.second as MessageActor, completion, 6.toByte()) as Continuation<Unit>
            7.toByte() -> {
                val coroutine = MultiStepCoroutine(this.second as SharedValueStream, completion, 7.toByte())
                coroutine.first = value
                return coroutine as Continuation<Unit>
            }
            8.toByte() -> {
                return MultiStepCoroutine(
                        this.first as Task,
                        this.second as Target, completion,
                        8.toByte()) as Continuation<Unit>
            }
            else -> {
                // Any variant above 8 is rebuilt with variant 9, the tracker refresh block.
                val coroutine =
                        MultiStepCoroutine(this.second as Tracker, completion, 9.toByte())
                coroutine.first = value
                return coroutine as Continuation<Unit>
            }
        }
    }


    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0.toByte() -> {
                when (state.toInt()) {
                    0 -> {
                        result.throwOnFailure()
                        val frameTask = FrameTask(8.toByte())
                        // Label 1 is set before the call, so a suspended frame wait resumes into
                        // the collection step below.
                        state = 1
                        // Wait for the next frame before collecting.
                        if (FrameClocks.clockOf(context).withFrame(this, FrameHandler(frameTask, 1.toByte())) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    2 -> {
                        result.throwOnFailure()
                        CoroutineErrors.nothingValue()
                        return null
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // A null state source ends the block with Unit, and nothing is collected.
                val source = (first as ScreenModel).stateSource() ?: return Unit
                val collector = Collector(second as Context, 0.toByte())
                state = 2
                // The return value of collectInto is ignored; after starting the collection the
                // block reports COROUTINE_SUSPENDED.
                StateStream.collectInto(source as StateStream, collector, this)
                return COROUTINE_SUSPENDED
            }
            1.toByte() -> {
                val blinker = second as Blinker
                val label = state.toInt()
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // When a previous task is present, it is cancelled and awaited first, so
                        // it has finished before this run starts writing alpha.
                        val job = first as Task?
                        if (job != null) {
                            state = 1
                            job.cancel(null)
                            if (job.join(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> result.throwOnFailure()
                    // Labels 2 to 4 are resumes from inside the try below, where their results are
                    // checked so that a cancellation still reaches the catch.
                    2, 3, 4 -> {}
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                try {
                    when (label) {
                        2 -> {
                            result.throwOnFailure()
                            // awaitCancellation only ends by throwing, so a normal resume at label
                            // 2 is treated as impossible.
                            throw UnreachableResumeException()
                        }
                        3 -> result.throwOnFailure()
                        // Label 4 means the hidden half-period has just ended, so alpha goes back
                        // to 1 and the shown half-period is waited out before the loop hides it
                        // again.
                        4 -> {
                            result.throwOnFailure()
                            blinker.alpha.setValue(1.0f)
                            state = 3
                            if (Delays.delay(500L, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        else -> {
                            // A fresh start, or a resume after join, shows the value. When the
                            // blinker is inactive, alpha stays at 1 and the block waits only for
                            // cancellation.
                            blinker.alpha.setValue(1.0f)
                            if (!blinker.active) {
                                state = 2
                                Delays.awaitCancellation(this)
                                return COROUTINE_SUSPENDED
                            }
                            state = 3
                            if (Delays.delay(500L, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }

                    // Toggle between hidden and shown every 500 ms until cancelled.
                    while (true) {
                        // One cycle sets alpha 0 with label 4, waits 500 ms, sets alpha 1 with
                        // label 3 and waits 500 ms, so a full blink takes 1000 ms.
                        blinker.alpha.setValue(0.0f)
                        state = 4
                        if (Delays.delay(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        blinker.alpha.setValue(1.0f)
                        state = 3
                        if (Delays.delay(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // Any exit by exception, including cancellation, leaves alpha at 0 before the
                    // exception is rethrown.
                    blinker.alpha.setValue(0.0f)
                    throw e
                }
            }
            2.toByte() -> {
                val request = second as UpdateRequest
                val store = first as DataStoreCore
                when (state.toInt()) {
                    0 -> {
                        result.throwOnFailure()
                        // The cached state decides the path. Loaded data goes straight to the
                        // locked transform, a failed or uninitialized read may be reloaded first,
                        // and a final or invalid state ends with an error.
                        val current = store.cache.currentState()
                        if (current is DataState) {
                            val transform = request.transform
                            val callerContext = request.callerContext
                            state = 1
                            // Label 1 is set first, so a suspended locked transform resumes by
                            // returning its value as this block's result.
                            val updated = store.coordinator().withLock(this, TransformStep(store, null, callerContext, transform, null))
                            if (updated === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return updated
                        }
                        if (current !is ReadFailedState && current !is UninitializedState) {
                            if (current is FinalState) {
                                // A final state rethrows the error it carries, and the transform
                                // does not run.
                                throw current.error
                            }
                            if (current is InvalidState) {
                                CoroutineErrors.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return null
                            }
                            CoroutineErrors.noWhenBranchMatched()
                            return null
                        }
                        // A failed or missing read is retried only if it is the state the update saw.
                        if (current !== request.lastState) {
                            // When the state has changed since the request was made, its error is
                            // thrown and no reload happens.
                            throw (current as ReadFailedState).error
                        }
                        // Label 2 resumes after the reload and falls through to the transform,
                        // which runs at label 3.
                        state = 2
                        val reloaded = SuspendCalls.run(ReloadTask(store, null), this)
                        if (reloaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        // Labels 1 and 3 both return the locked transform's value directly.
                        return result.getOrNull()
                    }
                    2 -> result.throwOnFailure()
                    3 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                val transform = request.transform
                val callerContext = request.callerContext
                state = 3
                // After a reload, the transform runs under the coordinator lock, and its value or
                // COROUTINE_SUSPENDED is returned unchanged.
                return store.coordinator().withLock(this, TransformStep(store, null, callerContext, transform, null))
            }
            3.toByte() -> {
                val model = first as ImportViewModel
                val label = state.toInt()
                // text, parsed and summary hold the results of the read, parse and import steps;
                // which of them gets set depends on the label the block resumes at.
                var text: Any? = null
                var parsed: Any? = null
                var summary: Any? = null
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val files = model.files
                        val uri = second as Uri
                        state = 1
                        // The file is read on the IO dispatcher; a null text means the file could
                        // not be read.
                        text = ContextSwitch.withContext(IoDispatchers.io, ReadFileTask(files, uri, null), this)
                        if (text === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        text = result.getOrNull()
                    }
                    2 -> {
                        result.throwOnFailure()
                        parsed = result.getOrNull()
                    }
                    3 -> {
                        result.throwOnFailure()
                        summary = result.getOrNull()
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Stages run by label: label 0 or 1 runs parsing and importing, label 2 runs only
                // importing, and label 3 runs only the final status. For example, a resume at
                // label 2 takes parsed from the result and goes straight to the outcome checks.
                if (label <= 1) {
                    val content = text as String?
                    if (content == null) {
                        model.status.show("IMPORT FAILED: FILE NOT READABLE", true)
                        return Unit
                    }
                    val dispatcher = DefaultDispatchers.default
                    // Parsing runs on the default dispatcher, not on the IO dispatcher used for
                    // reading.
                    val task = TextTask(content, null, 2.toByte())
                    state = 2
                    parsed = ContextSwitch.withContext(dispatcher, task, this)
                    if (parsed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                if (label <= 2) {
                    val outcome = parsed as ImportResult
                    // Each failure outcome shows its message with the error flag set to true and
                    // ends the block; an unknown outcome ends in the no-branch-matched error.
                    if (outcome !is ImportParsed) {
                        if (outcome is ImportNewerVersion) {
                            model.status.show("IMPORT FAILED: BACKUP FROM A NEWER VERSION (" + outcome.version + ")", true)
                            return Unit
                        }
                        if (outcome == ImportNotBackup) {
                            model.status.show("IMPORT FAILED: NOT A CYBER_CART BACKUP", true)
                            return Unit
                        }
                        if (outcome == ImportTooLarge) {
                            model.status.show("IMPORT FAILED: BACKUP TOO LARGE, NOTHING IMPORTED", true)
                            return Unit
                        }
                        CoroutineErrors.noWhenBranchMatched()
                        return null
                    }
                    val repository = model.repository
                    val backup = outcome.backup
                    state = 3
                    // Importing runs through Transactions.run on the repository's database and
                    // yields the counts shown below.
                    summary = Transactions.run(repository.database, ImportTask(backup, repository, null), this)
                    if (summary === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                val counts = summary as ImportSummary
                val status = model.status
                // Lists and items go through countLabel, while the learned and already-known
                // counts are printed as plain numbers; the false flag marks the message as not an
                // error.
                val lists = ImportViewModel.countLabel("LIST", counts.lists)
                val items = ImportViewModel.countLabel("ITEM", counts.items)
                val learned = counts.learned
                val alreadyKnown = counts.alreadyKnown
                status.show("IMPORT OK: +" + lists + " \u00b7 +" + items + " \u00b7 +" + learned + " LEARNED \u00b7 " +
                        alreadyKnown + " ALREADY THERE", false)
                return Unit
            }
            4.toByte() -> {
                val painter = second as Painter
                val label = state.toInt()
                val scope: CoroutineScope
                var received: Any? = null
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        scope = first as CoroutineScope
                    }
                    1 -> {
                        scope = first as CoroutineScope
                        // A failure on resume clears painter.job before it propagates, the same as
                        // a normal end does.
                        try {
                            result.throwOnFailure()
                            received = result.getOrNull()
                        } catch (e: Throwable) {
                            painter.job = null
                            throw e
                        }
                    }
                    2 -> {
                        scope = first as CoroutineScope
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            painter.job = null
                            throw e
                        }
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                var finished = false
                try {
                    // Label 1 already carries a received event. Only a fresh start or a resume
                    // after drawing checks the scope and receives the next event.
                    if (label != 1) {
                        if (!Scopes.isActive(scope.context())) {
                            finished = true
                        } else {
                            // The scope is stored back in first before each suspension because it
                            // is a local that must survive the resume.
                            first = scope
                            state = 1
                            received = painter.events.receive(this)
                            if (received === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    // Draw each received event while the scope stays active.
                    while (!finished) {
                        val event = received as PaintEvent
                        // Stroke widths of 6 and 1 are converted to pixels with the painter's
                        // density for every event, so a density change applies from the next draw.
                        val width = painter.density.toPx(6.0f)
                        val minWidth = painter.density.toPx(1.0f)
                        val target = painter.target
                        first = scope
                        state = 2
                        if (painter.draw(target, event, width, minWidth, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        if (!Scopes.isActive(scope.context())) {
                            finished = true
                        } else {
                            first = scope
                            state = 1
                            received = painter.events.receive(this)
                            if (received === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                } catch (e: Throwable) {
                    painter.job = null
                    throw e
                }
                // painter.job is cleared on every way out, whether normal or by exception.
                painter.job = null
                return Unit
            }
            5.toByte() -> {
                // The payload comes from the value passed to invoke and is kept in first across
                // the 200 ms delay.
                val payload = first as Payload?
                when (state.toInt()) {
                    0 -> {
                        result.throwOnFailure()
                        first = payload
                        state = 1
                        if (Delays.delay(200L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    2 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                val holder = (second as FlowHolder).holder
                // first is cleared once the payload is captured by the Emitter, which then
                // receives every value collected from the holder.
                first = null
                state = 2
                if (holder.collect(Collector(payload, 9.toByte()), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            6.toByte() -> {
                val actor = second as MessageActor
                when (state.toInt()) {
                    0 -> {
                        result.throwOnFailure()
                        // The pending count must be positive at the start; 0 or less fails with
                        // Check failed before any message is received.
                        if (actor.remaining.value.get() <= 0) {
                            CoroutineErrors.illegalState("Check failed.")
                            return null
                        }
                    }
                    1 -> {
                        // Label 1 resumes after a suspended receive: the handler stored in first
                        // is taken back and run on the received message.
                        val handler = first as Function2<Any?, Continuation<Any?>, Any?>
                        result.throwOnFailure()
                        first = null
                        state = 2
                        if (handler.invoke(result.getOrNull(), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        if (actor.remaining.value.decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    2 -> {
                        result.throwOnFailure()
                        if (actor.remaining.value.decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Consume queued messages until the pending count drops to zero.
                while (true) {
                    // Cancellation of the actor's scope is checked before each receive, so a
                    // cancelled actor stops between messages.
                    Scopes.ensureActive(actor.scope.context)
                    val handler = actor.consumer
                    val queue = actor.queue
                    first = handler
                    state = 1
                    val message = queue.receive(this)
                    if (message === COROUTINE_SUSPENDED) {
                        // A suspended receive or handler leaves the loop and returns
                        // COROUTINE_SUSPENDED; the resume enters at label 1 or 2 and continues the
                        // count from there.
                        break
                    }
                    first = null
                    state = 2
                    if (handler.invoke(message, this) === COROUTINE_SUSPENDED) {
                        break
                    }
                    // Example: starting from a count of 3, three handled messages take it through
                    // 2 and 1 to 0, and the block then returns Unit.
                    if (actor.remaining.value.decrementAndGet() == 0) {
                        return Unit
                    }
                }
                return COROUTINE_SUSPENDED
            }
            7.toByte() -> {
                val stream: ValueStream = second as SharedValueStream
                when (state.toInt()) {
                    0 -> {
                        result.throwOnFailure()
                        val sendScope = first as ProducerScope<Any?>
                        // Each value of the shared stream is forwarded through a Collector that
                        // wraps the send scope taken from invoke's value.
                        val collector = Collector(sendScope, 4.toByte())
                        state = 1
                        if (stream.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1, 2 -> result.throwOnFailure()
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            8.toByte() -> {
                when (state.toInt()) {
                    0 -> {
                        result.throwOnFailure()
                        val job = first as Task
                        state = 1
                        // The task is joined first, and the block waits for the target only after
                        // that join completes.
                        if (job.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    2 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                val target = second as Target
                state = 2
                if (target.awaitDone(this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            else -> {
                val label = state.toInt()
                // Label 2 resumes from the transaction: an SQLException thrown there becomes an
                // empty set, and any other failure propagates.
                if (label == 2) {
                    try {
                        result.throwOnFailure()
                    } catch (e: SQLException) {
                        return emptySet<Any?>()
                    }
                    return result.getOrNull() as Set<*>
                }

                val connection: Connection
                val inTransaction: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        connection = first as Connection
                        // The connection is kept in first because the inTransaction check may
                        // suspend.
                        first = connection
                        state = 1
                        inTransaction = connection.inTransaction(this)
                        if (inTransaction === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        connection = first as Connection
                        result.throwOnFailure()
                        inTransaction = result.getOrNull()
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Nothing is refreshed while a transaction is already open.
                if (inTransaction as Boolean) {
                    return emptySet<Any?>()
                }

                val refreshed: Any?
                try {
                    // The refresh runs in an IMMEDIATE transaction, and the connection is released
                    // from first before the call.
                    val type = TransactionType.IMMEDIATE
                    val task = RefreshTask(second as Tracker, null, 1.toByte())
                    first = null
                    state = 2
                    refreshed = connection.withTransaction(type, task, this)
                    if (refreshed === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: SQLException) {
                    // An SQLException while starting the transaction also yields an empty set, the
                    // same as in the resumed case.
                    return emptySet<Any?>()
                }
                return refreshed as Set<*>
            }
        }
    }
}
