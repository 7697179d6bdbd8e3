/*
 * Runs one of thirty suspend bodies in a single continuation class, chosen by label, with each
 * body taking its inputs from receiver and argument. A caller goes through invoke. It calls create
 * to build a fresh step with the same label, the given completion and the captured values, then
 * starts that step with invokeSuspend. On the first pass each branch casts its inputs, sets
 * started and calls one suspending operation, passing COROUTINE_SUSPENDED up if the call returns
 * it. A resume reenters the same branch with started true and finishes from the delivered result,
 * so anything needed across a suspension is kept in receiver.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import java.util.ArrayList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend lambda body shared by several call sites; [label] selects which one runs,
 * [receiver] and [argument] hold its captured values and [started] marks a resumed call.
 */
class CoroutineStep : BaseContinuation, Function2<Any?, Any?, Any?> {
	/**
	 * Sets label to 12, keeps source as receiver and handler as argument; create uses this
	 * constructor only for label 12, whose branch wraps the handler around the source.
	 */
	constructor(source: EventSource?, descriptor: Any?, handler: FlowCollector<Any?>?, completion: Resumable?) : super(2, completion) {
		label = 12
		receiver = source
		argument = handler
	}

	/**
	 * Used by create for labels whose receiver comes from the invoke value instead of this step;
	 * create assigns receiver right after construction.
	 */
	constructor(arg: Any?, completion: Resumable?, label: Byte) : super(2, completion) {
		this.label = label
		argument = arg
	}

	/**
	 * Carries both captured values; create uses it for labels whose receiver is copied from the
	 * current step.
	 */
	constructor(obj: Any?, arg: Any?, completion: Resumable?, label: Byte) : super(2, completion) {
		this.label = label
		receiver = obj
		argument = arg
	}

	/**
	 * Each branch follows the same protocol. The first call has started false and a Unit result. A
	 * resume has started true and a result holding either the outcome or a failure, and
	 * Helpers.throwOnFailure turns a failure into a throw before any further work. The method
	 * returns COROUTINE_SUSPENDED while waiting, and otherwise the branch's final value, usually
	 * Unit.
	 */
	override fun invokeSuspend(result: Any?): Any? {
		var value: Any? = result
		// Default final value for branches that end in Unit; several branches replace it with the
		// suspension marker before returning.
		var done: Any? = Unit
		val arg: Any? = argument
		// Marker compared against each suspending call's return; labels 17, 22 and 25 also reuse
		// this variable to carry their final result.
		var suspended: Any? = COROUTINE_SUSPENDED
		when (label) {
			// Saves an item entry through the repository; the first pass returns Unit only if
			// saveItem completes without suspending.
			0.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val repository = receiver as Repository
					val entry = arg as ItemEntry
					// started is set before the suspending call, so a resume coming from inside
					// saveItem takes the finishing path instead of saving again.
					started = true
					if (repository.saveItem(entry, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			// Same shape as label 0, but saves a list entry through saveList.
			1.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val repository = receiver as Repository
					val entry = arg as ShoppingList
					started = true
					if (repository.saveList(entry, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			// Publishes a listener into the source's slot, then waits on a cancellable
			// continuation. If it ever gets past the wait it ends in Errors.nothingValue instead
			// of returning a value, and invoke reports COROUTINE_SUSPENDED for this label in any
			// case.
			2.toByte() -> {
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					val scope = receiver as ProducerScope<Any?>
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					val scope = receiver as ProducerScope<Any?>
					val source = arg as ChangeSource
					receiver = scope
					started = true
					// The intercepted continuation is wrapped so the wait can react to
					// cancellation; initCancellability runs first, before the slot is touched or a
					// handler registered.
					val cancellable = CancellableStep(1, ContinuationHelpers.intercepted(this))
					cancellable.initCancellability()
					val slot = source.slot
					val anchor = slot.anchor
					// The anchor is retained before the listener is stored in slot.current, and
					// the ReleaseHandler registered below is given the scope and source for the
					// cancellation case.
					anchor.retain()
					val listener = SlotListener(slot, anchor)
					slot.current.set(listener)
					cancellable.invokeOnCancellation(ReleaseHandler(scope, source, 0))
					if (cancellable.getResult() == suspended) {
						return suspended
					}
				}
				Errors.nothingValue()
				return null
			}
			// Keeps a popup aligned with its owner view, checking once per frame for as long as
			// the scope stays active.
			3.toByte() -> {
				val scope: CoroutineScope
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					scope = receiver as CoroutineScope
					Helpers.throwOnFailure(value)
					val popup = arg as PopupLayout
					// locationOnScreen supplies the popup's last known position.
					// getLocationOnScreen then overwrites that same array with the owner's current
					// position, so x and y hold the old values for comparison. Example: stored
					// (100, 200) and owner now at (100, 240) gives a differing y, so
					// updatePosition runs.
					val location = popup.locationOnScreen
					if (popup.isAttachedToWindow()) {
						val x = location[0]
						val y = location[1]
						popup.ownerView.getLocationOnScreen(location)
						if (x != location[0] || y != location[1]) {
							popup.updatePosition()
						}
					}
				} else {
					Helpers.throwOnFailure(value)
					scope = receiver as CoroutineScope
				}
				// Re-check the popup position on every frame while the scope is active.
				while (true) {
					// The loop ends normally, returning Unit, as soon as the scope reports itself
					// inactive.
					if (!ScopeUtils.isActive(scope)) {
						return done
					}
					val callback = FrameCallback(10)
					receiver = scope
					started = true
					val context = this.context
					// If the context carries a ContextKeys.UNSUPPORTED element, the branch calls
					// Errors.unsupported and leaves the loop, ending with null.
					if (context.get(ContextKeys.UNSUPPORTED) != null) {
						Errors.unsupported()
						break
					}
					// Waits for the next frame from the context's frame clock. When this suspends,
					// the resume reenters the started path above, which performs the position
					// check for that frame.
					if (Helpers.frameClock(context).withFrame(this, callback) == suspended) {
						return suspended
					}
					val popup = arg as PopupLayout
					val location = popup.locationOnScreen
					if (popup.isAttachedToWindow()) {
						val x = location[0]
						val y = location[1]
						popup.ownerView.getLocationOnScreen(location)
						// Same comparison as on the resumed path: identical coordinates skip
						// updatePosition and go straight to waiting for the next frame.
						if (x == location[0] && y == location[1]) {
							continue
						}
						popup.updatePosition()
					}
				}
				return null
			}
			// Holds the interaction controller at PreventUserInput priority while the activity
			// flag is set.
			4.toByte() -> {
				val activity = receiver as ActivityFlag
				val controller = arg as InteractionController
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					// The controller is acquired only if the flag is set at the start; if the flag
					// is clear, nothing suspends and the release check below runs at once.
					if (activity.isSet()) {
						started = true
						if (controller.acquire(InputPriority.PreventUserInput, this) == suspended) {
							return suspended
						}
					}
				}
				// Releases only when the controller is still held and the flag has since been
				// cleared; a flag that is still set leaves the hold in place after this step
				// returns.
				if (controller.isHeld() && !activity.isSet()) {
					controller.release()
				}
				return done
			}
			// Runs the captured task on its host through TaskRunner and returns Unit once it
			// completes.
			5.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val host = receiver as CoroutineScope
					val task = arg as Task
					started = true
					if (TaskRunner.run(host, task, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			6.toByte() -> {
				// For label 6, receiver is the invoke value, a channel sink that create stores on
				// the new step.
				val sink = receiver as SendChannel<Any?>?
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val source = arg as FlowSource
					// receiver is cleared before collecting, so after this point only the
					// ChannelCollector holds the sink.
					receiver = null
					started = true
					val collected = source.collect(ChannelCollector(sink), this)
					// The conditional reduces to collected == suspended, because a non-suspended
					// result is replaced by Unit before the test.
					if ((if (collected != suspended) done else collected) == suspended) {
						done = suspended
					}
				}
				return done
			}
			7.toByte() -> {
				// Here receiver is the collector passed to invoke; it is cleared from the step and
				// the source is collected straight into it.
				val collector = receiver as Collector?
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val source = arg as FlowSource
					receiver = null
					started = true
					if (source.collect(collector, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			8.toByte() -> {
				// Slides the dismiss offset by animation, and only after it finishes hides the
				// holder and runs the Runnable, so the callback runs after visible is false.
				val dismiss = receiver as DismissState
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					val offset = dismiss.offset
					started = true
					// The target is the negation of the current offset: a current of 40 gives a
					// target of -40, and a current of 0 gives 0.
					val animated = offset.animateTo(0.0f - offset.current, this)
					if ((if (animated != suspended) done else animated) == suspended) {
						return suspended
					}
				}
				dismiss.holder.visible.setValue(false)
				(arg as Runnable).run()
				return done
			}
			// Scrolls the cursor at the selection start into view through the captured requester.
			9.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val state = receiver as TextFieldState
					val tracker = state.cursorTracker
					val selection = state.selectionValue().selection
					val spanMarker = TextSpan.EMPTY
					// The selection start is packed into the upper 32 bits.
					val start = (selection shr 32).toInt()
					// Example: a selection of 0x0000000700000003 gives a start of 7.
					tracker.moveTo(start)
					var layoutResult: LayoutResult? = null
					val holder = state.layoutHolder
					if (holder != null) {
						layoutResult = holder.layoutResult()
					}
					// This needs a layout holder that returns a layout result; if either is
					// missing, the !! throws NullPointerException.
					val layout = layoutResult!!.layout
					// The start is coerced into the range 0 to text length before the cursor
					// rectangle is requested; for example, a start of 12 on a 10-character text
					// uses offset 10.
					val bounds = layout.cursorRect(Helpers.coerceIn(start, 0, layout.input.text.content.length))
					val requester = arg as ViewRequester
					started = true
					if (requester.bringIntoView(bounds, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			// Detects taps on the pointer scope, using a TapHandler bound to the text field state,
			// and returns Unit when detection ends.
			10.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val pointerScope = receiver as PointerScope
					val textState = arg as TextFieldState
					val handler = TapHandler(textState, 1)
					started = true
					if (GestureDetector.detectTaps(pointerScope, handler, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			11.toByte() -> {
				// The batch context comes from the invoke value; receiver is cleared, and the list
				// and context are handed to the shared batchProcessor.
				val batch = receiver as FlowCollector<Any?>?
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val processor = ScopeUtils.batchProcessor
					val list = arg as List<*>
					receiver = null
					started = true
					if (processor.process(list, batch, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			// Unlike most branches, this one returns what runInScope produced, or on resume the
			// delivered result, instead of Unit.
			12.toByte() -> {
				val source = receiver as EventSource
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						value = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val block = ScopedBlock(arg as FlowCollector<Any?>, source, null)
					started = true
					value = Scopes.runInScope(block, this)
					if (value == suspended) {
						value = suspended
					}
				}
				return value
			}
			13.toByte() -> {
				// Subscribes the collector given to invoke to the captured event source, after
				// clearing receiver.
				val collector = receiver as FlowCollector<Any?>?
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val source = arg as EventSource
					receiver = null
					started = true
					if (source.subscribe(collector, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			// Makes a flag blink while the BlinkState is not stopped.
			14.toByte() -> {
				val flag = arg as ObservableValue
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					// The flag is set to true before the stopped check, so a state that is already
					// stopped still leaves the flag true.
					flag.setValue(true)
					if ((receiver as BlinkState).stopped) {
						return done
					}
					started = true
					if (Delays.delay(530L, this) == suspended) {
						return suspended
					}
				}
				// Toggle the flag every 530 ms until the blink state is stopped.
				do {
					// Each pass flips the current value: true becomes false after the first 530 ms
					// delay and true again after the next. A delay that returns without suspending
					// loops immediately; one that suspends returns the marker, and the resume
					// reenters here to flip again.
					flag.setValue(!(flag.getValue() as Boolean))
					if ((receiver as BlinkState).stopped) {
						return done
					}
					started = true
				} while (Delays.delay(530L, this) != suspended)
				done = suspended
				return done
			}
			// Scrolls to the index equal to the list size, one past the last element's index; for
			// a three-item list that is index 3.
			15.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val listState = receiver as ListState
					val size = (arg as List<*>).size
					started = true
					if (ListState.scrollToItem(listState, size, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			16.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val listState = receiver as ListState
					val intValue = ((arg as ValueState).getValue() as Number).toInt()
					// Negative values are clamped to 0, so -2 scrolls to item 0 and 5 stays 5.
					val index = if (intValue >= 0) intValue else 0
					started = true
					val saver = ListState.SAVER
					if (listState.animateScrollToItem(index, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			// The first pass starts the observation and returns COROUTINE_SUSPENDED whatever
			// observe returns; a later resume ends in Errors.nothingValue and null.
			17.toByte() -> {
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
					} else {
						Helpers.throwOnFailure(value)
						Errors.nothingValue()
					}
					suspended = null
				} else {
					Helpers.throwOnFailure(value)
					val owner = receiver as StateStream
					val listener = arg as FlowCollector<Any?>
					started = true
					Observers.observe(owner, listener, this)
				}
				return suspended
			}
			18.toByte() -> {
				val model = receiver as ItemsViewModel
				val item = arg as LearnedItem
				// The name is read on both passes, so the messages after a resume can use it
				// without keeping extra state in receiver.
				val name = item.name
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					val dao = model.dao
					val id = item.id
					started = true
					value = dao.delete(id, this)
					if (value == suspended) {
						return suspended
					}
				}
				// The Boolean from dao.delete decides the outcome: only true shows the deleted
				// message, with a RestoreAction built from the model and item as its undo action.
				if (value as Boolean) {
					model.messages.showUndo("LEARNED ITEM DELETED: " + StringFormat.format(name),
						"LEARNED ITEM RESTORED: " + StringFormat.format(name),
						RestoreAction(model, item, null, 4))
				}
				return done
			}
			// Writes the new order inside a database transaction through OrderUpdate, and shows
			// the saved message only after that returns, whether directly or on resume.
			19.toByte() -> {
				val model = receiver as ItemsViewModel
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					val dao = model.dao
					val list = arg as List<*>
					started = true
					val saved = TransactionRunner.runInTransaction(dao.database, OrderUpdate(list, dao, null), this)
					if ((if (saved != suspended) done else saved) == suspended) {
						return suspended
					}
				}
				model.messages.show("AISLE ORDER SAVED", false)
				return done
			}
			// Drains the shared stream into a StreamCollector. If the drain ever returns, the
			// branch ends in Errors.nothingValue, and invoke reports COROUTINE_SUSPENDED for this
			// label regardless.
			20.toByte() -> {
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					val stream: ValueStream = receiver as SharedValueStream
					val collector = StreamCollector(arg as (Any?) -> Unit, 3)
					started = true
					if (stream.drainTo(collector, this) == suspended) {
						return suspended
					}
				}
				Errors.nothingValue()
				return null
			}
			// Runs the captured block inside a scroll on the holder's scrollable state at
			// UserInput priority.
			21.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val scrollableState = (receiver as ScrollScopeHolder).scrollableState
					val block = arg as Function2<Any?, Any?, Any?>
					started = true
					if (scrollableState.scroll(InputPriority.UserInput, block, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
			22.toByte() -> {
				val job: Job
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					// On resume the job launched on the first pass is read back from receiver; a
					// failed result cancels that job before the exception propagates.
					job = receiver as Job
					try {
						Helpers.throwOnFailure(value)
					} catch (e: Throwable) {
						job.cancel(null)
						throw e
					}
				} else {
					Helpers.throwOnFailure(value)
					// Keep a background job running while the action executes.
					job = Launcher.launch(receiver as CoroutineScope, null, BackgroundBlock(2, null), 3)
					val outcome: Any? = try {
						val action = arg as TaskAction
						// The job handle replaces the scope in receiver before the action can
						// suspend, so a resume can reach the job.
						receiver = job
						started = true
						action.perform(this)
					} catch (e: Throwable) {
						job.cancel(null)
						throw e
					}
					if (outcome == suspended) {
						return suspended
					}
					value = outcome
				}
				// Every normal exit cancels the job and every failure cancels it before
				// rethrowing, so the job does not outlive the action; the action's result is then
				// returned.
				job.cancel(null)
				suspended = value
				return suspended
			}
			// Calls the captured function with the payload and returns its result unchanged, or on
			// resume the delivered result.
			23.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						value = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val function = receiver as Function2<Any?, Any?, Any?>
					val payload = arg as Payload
					started = true
					value = function.invoke(payload, this)
					if (value == suspended) {
						value = suspended
					}
				}
				return value
			}
			// A null classifier skips the function and returns null; otherwise the function's
			// result is returned, or on resume the delivered result.
			24.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
						return value
					}
					Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
				} else {
					Helpers.throwOnFailure(value)
					val classifier = receiver as TextClassifier?
					if (classifier != null) {
						val function = arg as Function2<Any?, Any?, Any?>
						started = true
						value = function.invoke(classifier, this)
						if (value == suspended) {
							value = suspended
						}
						return value
					}
				}
				value = null
				return value
			}
			25.toByte() -> {
				val transaction = receiver as Transaction?
				if (started) {
					if (!started) {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					Helpers.throwOnFailure(value)
				} else {
					Helpers.throwOnFailure(value)
					val function = arg as Function2<Any?, Any?, Any?>
					receiver = null
					started = true
					value = function.invoke(transaction, this)
					if (value == suspended) {
						return suspended
					}
				}
				// The function's result must be a Transaction; its status.committed flag is set to
				// true before that transaction is returned.
				val finished = value as Transaction
				suspended = finished
				finished.status.committed.set(true)
				return suspended
			}
			// Collects the repository's items into a fresh list through CollectingCollector; the
			// first pass always returns COROUTINE_SUSPENDED, whatever collectInto returns.
			26.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val collected = ArrayList<Any?>()
					val items = (receiver as Repository).items
					val collector = CollectingCollector(collected, arg as ObservableValue, 3)
					started = true
					StateStream.collectInto(items, collector, this)
					done = suspended
				}
				return done
			}
			27.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					// Collects the presenter's store updates with a collector bound to the
					// presenter and scope; like label 26, the first pass always reports
					// suspension.
					Helpers.throwOnFailure(value)
					val scope = receiver as CoroutineScope
					val presenter = arg as Presenter
					val updates = presenter.store.updates
					val collector = CollectingCollector(presenter, scope, 4)
					started = true
					StateStream.collectInto(updates, collector, this)
					done = suspended
				}
				return done
			}
			// Proceeds only when the scope's context holds an element under
			// TransactionElementKey.KEY; otherwise it reports the illegal state with that message
			// and returns null.
			28.toByte() -> {
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
						return value
					}
					Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
				} else {
					Helpers.throwOnFailure(value)
					if ((receiver as CoroutineScope).context().get(TransactionElementKey.KEY) != null) {
						val block = arg as TransactionBlock
						started = true
						value = block.execute(this)
						if (value == suspended) {
							value = suspended
						}
						return value
					}
					Errors.illegalState("Expected a TransactionElement in the CoroutineContext but none was found.")
				}
				value = null
				return value
			}
			else -> {
				// Label 29, and any unlisted label, scrolls the node's scroll state by the request
				// delta, with the sign chosen by reverse.
				if (started) {
					if (started) {
						Helpers.throwOnFailure(value)
					} else {
						Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
						done = null
					}
				} else {
					Helpers.throwOnFailure(value)
					val request = receiver as ScrollRequest
					// Offsets.scale gets -1.0 when reverse is set and 1.0 otherwise;
					// dispatchScroll then receives the scaled delta with false as its second
					// argument.
					val sign = if (request.reverse) -1.0f else 1.0f
					val scrollState = (arg as ScrollNode).scrollState
					val delta = Offsets.scale(request.delta, sign)
					started = true
					if (scrollState.dispatchScroll(delta, false, this) == suspended) {
						done = suspended
					}
				}
				return done
			}
		}
	}

	/**
	 * Builds a fresh step with this label and the given completion. For labels 2, 3, 6, 7, 11, 13,
	 * 22, 25, 27 and 28, the value from invoke becomes the new receiver; for all other labels,
	 * receiver and argument are copied from this step. Any label not listed maps to 29.
	 */
	override fun create(completion: Resumable?, value: Any?): Resumable =
		when (label) {
			0.toByte() -> CoroutineStep(receiver as Repository, argument as ItemEntry,
				completion, 0)
			1.toByte() -> CoroutineStep(receiver as Repository, argument as ShoppingList,
				completion, 1)
			2.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as ChangeSource,
						completion, 2)
				step.receiver = value
				step
			}
			3.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as PopupLayout,
						completion, 3)
				step.receiver = value
				step
			}
			4.toByte() -> CoroutineStep(receiver as ActivityFlag, argument as InteractionController,
				completion, 4)
			5.toByte() -> CoroutineStep(receiver as CoroutineScope, argument as Task,
				completion, 5)
			6.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as FlowSource,
						completion, 6)
				step.receiver = value as SendChannel<Any?>?
				step
			}
			7.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as FlowSource,
						completion, 7)
				step.receiver = value
				step
			}
			8.toByte() -> CoroutineStep(receiver as DismissState, argument as Runnable,
				completion, 8)
			9.toByte() -> CoroutineStep(receiver as TextFieldState, argument as ViewRequester,
				completion, 9)
			10.toByte() -> CoroutineStep(receiver as PointerScope, argument as TextFieldState,
				completion, 10)
			11.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as List<*>,
						completion, 11)
				step.receiver = value
				step
			}
			12.toByte() -> CoroutineStep(receiver as EventSource, null, argument as FlowCollector<Any?>,
				completion)
			13.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as EventSource,
						completion, 13)
				step.receiver = value
				step
			}
			14.toByte() -> CoroutineStep(receiver as BlinkState, argument as ObservableValue,
				completion, 14)
			15.toByte() -> CoroutineStep(receiver as ListState, argument as List<*>,
				completion, 15)
			16.toByte() -> CoroutineStep(receiver as ListState, argument as ValueState,
				completion, 16)
			17.toByte() -> CoroutineStep(receiver as StateStream, argument as FlowCollector<Any?>,
				completion, 17)
			18.toByte() -> CoroutineStep(receiver as ItemsViewModel, argument as LearnedItem,
				completion, 18)
			19.toByte() -> CoroutineStep(receiver as ItemsViewModel, argument as List<*>,
				completion, 19)
			20.toByte() -> CoroutineStep(receiver as SharedValueStream, argument as (Any?) -> Unit,
				completion, 20)
			21.toByte() -> CoroutineStep(receiver as ScrollScopeHolder, argument as Function2<Any?, Any?, Any?>,
				completion, 21)
			22.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as TaskAction,
						completion, 22)
				step.receiver = value
				step
			}
			23.toByte() -> CoroutineStep(receiver as Function2<Any?, Any?, Any?>, argument as Payload,
				completion, 23)
			24.toByte() -> CoroutineStep(receiver as TextClassifier?, argument as Function2<Any?, Any?, Any?>,
				completion, 24)
			25.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as Function2<Any?, Any?, Any?>,
						completion, 25)
				step.receiver = value
				step
			}
			26.toByte() -> CoroutineStep(receiver as Repository, argument as ObservableValue,
				completion, 26)
			27.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as Presenter,
						completion, 27)
				step.receiver = value
				step
			}
			28.toByte() -> {
				val step: CoroutineStep = CoroutineStep(argument as TransactionBlock,
						completion, 28)
				step.receiver = value
				step
			}
			else -> CoroutineStep(receiver as ScrollRequest, argument as ScrollNode,
				completion, 29)
		}

	/**
	 * p2 is the completion and p1 is the value handed to create. Labels 2, 17 and 20 always return
	 * COROUTINE_SUSPENDED to the caller; every other label returns whatever the first
	 * invokeSuspend pass produced.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		return when (label) {
			0.toByte(), 1.toByte(), 3.toByte(), 4.toByte(), 5.toByte(), 6.toByte(), 7.toByte(), 8.toByte(), 9.toByte(), 10.toByte(), 11.toByte(), 12.toByte(), 13.toByte(), 14.toByte(), 15.toByte(), 16.toByte(), 18.toByte(), 19.toByte(), 21.toByte(), 22.toByte(), 23.toByte(), 24.toByte(), 25.toByte(), 26.toByte(), 27.toByte(), 28.toByte() -> (create(p2 as Resumable?,
				p1) as CoroutineStep).invokeSuspend(Unit)
			2.toByte(), 17.toByte(), 20.toByte() -> {
				(create(p2 as Resumable?, p1) as CoroutineStep).invokeSuspend(Unit)
				COROUTINE_SUSPENDED
			}
			else -> (create(p2 as Resumable?, p1) as CoroutineStep).invokeSuspend(Unit)
		}
	}

	/**
	 * Stays false until the branch has issued its suspending call, and invokeSuspend takes the
	 * finishing path once it is true. Each invoke builds a new step through create, so the flag
	 * starts false for every invocation.
	 */
	@JvmField
	var started: Boolean = false
	/**
	 * argument holds the second captured value, and label, fixed at construction, selects the
	 * branch in invokeSuspend, create and invoke.
	 */
	@JvmField
	val argument: Any?
	@JvmField
	val label: Byte
	/**
	 * Starts null and is set by a constructor or by create; branches 2, 3, 6, 7, 11, 13, 22 and 25
	 * overwrite or clear it during their first pass.
	 */
	@JvmField
	var receiver: Any? = null
}
