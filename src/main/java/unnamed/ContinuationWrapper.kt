/*
 * Handles one incoming value per call with one of several collector behaviours chosen by label,
 * and casts delegate and next to a different type for each label. Labels 0 and 1 check values
 * against a predicate and stop the flow by throwing Abort tagged with this instance. Labels 2 to 4
 * keep lists of interaction events: a start event is added, and an end event removes its start.
 * From those lists they publish a bit mask, a pressed flag or an animated overlay layer. Label 5
 * animates or snaps an offset, and any other label treats the value as a count that sets a BooleanRef
 * once.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The cast types of delegate and next depend on label, so a pairing that does not match fails with
 * ClassCastException on the first invoke.
 */
class ContinuationWrapper(
    val delegate: Any,
    val next: Any,
    val label: Byte
) : Reader {
    override suspend fun invoke(value: Any?) {
        when (label) {
            0.toByte() -> {
                // Collection stops at the first value that fails the predicate, and no later value
                // is looked at; values that pass go on to next unchanged.
                if (!(delegate as Predicate).test(value)) throw Abort(this)
                (next as Reader)(value)
            }

            1.toByte() -> {
                // The first value the suspending predicate accepts is saved in the holder and
                // Abort ends the flow; rejected values leave the holder untouched.
                if ((delegate as suspend (Any?) -> Boolean)(value)) {
                    (next as Ref.ObjectRef<Any?>).element = value
                    throw Abort(this)
                }
            }

            2.toByte() -> {
                val event = value as Event
                val tracker = next as Tracker
                val collector = delegate as Collector
                // Because end events remove their start event, the collector only ever holds
                // starts that are still open.
                when (event) {
                    is Request,
                    is FocusStart,
                    is PressStart -> collector.add(event)

                    is Query -> collector.remove(event.start)
                    is FocusEnd -> collector.remove(event.start)
                    is PressRelease -> collector.remove(event.start)
                    is Payload -> collector.remove(event.start)
                }
                val items = collector.content
                val count = collector.size
                // One bit is ORed in for each kind still open; for example, an open Request and
                // PressStart give 2 or 4 = 6, and an empty collector gives 0.
                var flags = 0
                for (i in 0 until count) {
                    val item = items[i] as Event
                    if (item is Request)
                        flags = flags or 2
                    else if (item is FocusStart)
                        flags = flags or 1
                    else if (item is PressStart)
                        flags = flags or 4
                }
                tracker.flagState.set(flags)
            }

            3.toByte() -> {
                val event = value as Event
                val list = delegate as ArrayList<Any?>
                // Next reads true while at least one PressStart has had neither a release nor a
                // payload end.
                if (event is PressStart)
                    list.add(event)
                else if (event is PressRelease)
                    list.remove(event.start)
                else if (event is Payload)
                    list.remove(event.start)
                (next as StateCell<Boolean>).value = list.isNotEmpty()
            }

            4.toByte() -> {
                val event = value as Event
                val screen = delegate as Screen
                // Press events bypass the layer: they are handled at once when the screen is
                // sized, and otherwise queued in pending.
                if (event is PressEvent) {
                    if (screen.sized)
                        screen.handlePress(event)
                    else
                        screen.pending.add(event)
                } else {
                    val scope = next as CoroutineScope
                    var layer = screen.layer
                    // The layer is created on the first non-press event, takes the screen's
                    // bounded and alphaSource, and starts its animation at 0; the screen is then
                    // invalidated.
                    if (layer == null) {
                        layer = Tracker2()
                        layer.bounded = screen.bounded
                        layer.alphaSource = screen.alphaSource
                        layer.animation = AnimatedValue(0.0f, Converters.floatConverter, 0.01f)
                        layer.events = ArrayList<Event>()
                        Invalidation.request(screen)
                        screen.layer = layer
                    }
                    val list = layer.events as ArrayList<Any?>
                    // Event types not listed return from invoke, so the layer's current event
                    // stays as it was.
                    when (event) {
                        is Request -> list.add(event)

                        is Query -> list.remove(event.start)
                        is FocusStart -> list.add(event)
                        is FocusEnd -> list.remove(event.start)
                        is DragStart -> list.add(event)
                        is DragStop -> list.remove(event.start)
                        is DragCancel -> list.remove(event.start)
                        else -> return
                    }
                    // The most recently added open event decides the target; when none are open,
                    // the layer hides.
                    val target = ListUtils.lastOrNull(list) as Event?
                    if (layer.current != target) {
                        if (target != null) {
                            (layer.alphaSource as AlphaSource).get()
                            val alpha: Float
                            // The target value depends on the kind of event: 0.08 for Request, 0.1
                            // for FocusStart and 0.16 for DragStart.
                            if (target is Request) {
                                alpha = 0.08f
                            } else if (target is FocusStart) {
                                alpha = 0.1f
                            } else if (target is DragStart) {
                                alpha = 0.16f
                            } else {
                                alpha = 0.0f
                            }
                            val j: Tween
                            // Focus and drag show with Tween(45, linear), and Request uses the
                            // default tween.
                            if (target !is Request) {
                                if (target is FocusStart) {
                                    j = Tween(45, Easings.linear)
                                } else if (target is DragStart) {
                                    j = Tween(45, Easings.linear)
                                } else {
                                    j = AnimationDefaults.tween
                                }
                            } else {
                                j = AnimationDefaults.tween
                            }
                            Launcher.launch(scope, null, LayerShow(layer, alpha, j, null), 3)
                        } else {
                            var j: Tween
                            // Hiding uses the default tween except after a drag, which hides with
                            // Tween(150, linear).
                            if (layer.current is Request) {
                                j = AnimationDefaults.tween
                            } else if (layer.current is FocusStart) {
                                j = AnimationDefaults.tween
                            } else {
                                j = AnimationDefaults.tween
                                if (layer.current is DragStart)
                                    j = Tween(150, Easings.linear)
                            }
                            Launcher.launch(scope, null, LayerHide(layer, j, null, 0), 3)
                        }
                        // Current is stored after launching, so the next event is compared against
                        // the target just scheduled, and a repeat of the same target launches
                        // nothing.
                        layer.current = target
                    }
                }
            }

            5.toByte() -> {
                val b = value as PackedOffset
                val a = b.packed
                val p = delegate as AnimatedValue
                val j1 = (p.currentValue() as PackedOffset).packed
                // Animate only when both values are specified (not the NaN pair) and their low halves differ
                if ((j1 and 0x7FFFFFFF7FFFFFFFL) != 0x7FC000007FC00000L &&
                    (0x7FFFFFFF7FFFFFFFL and a) != 0x7FC000007FC00000L &&
                    Float.fromBits((j1 and 0xFFFFFFFFL).toInt()) != Float.fromBits((a and 0xFFFFFFFFL).toInt())
                ) {
                    // A Task is launched in next's scope to animate toward the packed target a.
                    Launcher.launch(next as CoroutineScope, null, OffsetAnimation(4.toByte(), a, null, p), 3)
                } else {
                    // Otherwise the value snaps, even when the low halves are equal and only the
                    // high halves differ.
                    p.jumpTo(b)
                }
            }

            else -> resumeStart((value as Number).toInt())
        }
    }

    suspend fun resumeStart(delta: Int) {
        // Zero and negative deltas do nothing. The flag is set before forwarding, so START is sent
        // at most once for each BooleanRef.
        if (delta > 0) {
            val gate = delegate as Ref.BooleanRef

            if (!gate.element) {
                gate.element = true
                (next as Reader)(Phase.START)
            }
        }
    }
}
