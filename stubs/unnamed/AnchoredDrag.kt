/*
 * Stand-in for the anchored-draggable settle pieces of the UI toolkit: the animation spec and its
 * holder, the drag scope that moves the state's offset, the per-frame update step, and the
 * animation itself (16 ms frames from start to target, starting at the given velocity).
 */
package unnamed

import kotlinx.coroutines.delay

/** A tween of the given length. */
class TweenSpec(@JvmField val durationMillis: Long = 300L)

class SpecWrapper(@JvmField val spec: Any?)

/** The drag scope of an anchored drag: dragTo moves the state's offset. */
class AnchoredDragScope(@JvmField val state: DragState) : Context() {
    @JvmField var velocity = 0f

    fun dragTo(value: Float, velocity: Float) {
        state.offset.value = value
        this.velocity = velocity
    }
}

/** Variant 0: each animation frame drags to the value and records it in startRef. */
class OffsetUpdateStep(private val context: Context?, private val startRef: FloatRef, private val variant: Byte) :
    Function2<Float, Float, Unit> {
    override fun invoke(value: Float, velocity: Float) {
        (context as AnchoredDragScope).dragTo(value, velocity)
        startRef.value = value
    }
}

/**
 * Animates start to target over the spec's duration (a TweenSpec, else 300 ms) on 16 ms frames:
 * a cubic leaving at velocity (px/s) and arriving at rest; block gets (value, velocity) each
 * frame and ends exactly at the target.
 */
internal suspend fun animateFloat(start: Float, target: Float, velocity: Float, spec: Any?, block: Function2<Float, Float, Unit>) {
    val duration = ((spec as? TweenSpec)?.durationMillis ?: 300L).coerceAtLeast(1L)
    val seconds = duration / 1000f
    var t = 0L
    while (t < duration) {
        delay(16L)
        t = minOf(t + 16L, duration)
        val s = t.toFloat() / duration
        val h10 = s * s * s - 2 * s * s + s
        val h01 = -2 * s * s * s + 3 * s * s
        val value = start + (target - start) * h01 + velocity * seconds * h10
        val slope = (target - start) * (6 * s - 6 * s * s) + velocity * seconds * (3 * s * s - 4 * s + 1)
        block(if (t == duration) target else value, slope / seconds)
    }
}
