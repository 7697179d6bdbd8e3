/*
 * Stand-in for the anchored-draggable settle pieces of the UI toolkit: the animation spec holder,
 * the drag scope that moves the state's offset, and the per-frame update step.
 */
package unnamed

import kotlin.jvm.internal.Ref

/** Holds the settle animation's spec (a Tween that SharedFunctions.animateValue follows). */
class SpecWrapper(@JvmField val spec: Any?)

/** The drag scope of an anchored drag: dragTo moves the state's offset. */
class AnchoredDragScope(@JvmField val state: DragState) : Context() {
    fun dragTo(value: Float, velocity: Float) {
        state.offset.value = value
    }
}

/** Variant 0: each animation frame drags to the value and records it in startRef. */
class OffsetUpdateStep(private val context: Context?, private val startRef: Ref.FloatRef, private val variant: Byte) :
    Function2<Float, Float, Unit> {
    override fun invoke(value: Float, velocity: Float) {
        (context as AnchoredDragScope).dragTo(value, velocity)
        startRef.element = value
    }
}
