/*
 * Stand-in for the animation runtime's animatable value: holds a value and animates it toward a
 * target along a tween, frame by frame, through a converter to and from floats. A newer animateTo
 * or jumpTo takes over from a running animation.
 */
package unnamed

import kotlinx.coroutines.delay

class Converter(val toFloats: (Any?) -> FloatArray, val fromFloats: (FloatArray) -> Any?)

object Converters {
    val floatConverter = Converter({ floatArrayOf(it as Float) }, { it[0] })
}

fun interface Easing {
    fun transform(fraction: Float): Float
}

object Easings {
    val linear = Easing { it }
}

class Tween(val durationMillis: Int, val easing: Easing)

object AnimationDefaults {
    val tween = Tween(15, Easings.linear)
}

class AnimatedValue(initial: Any?, val converter: Converter, val visibilityThreshold: Any?) {
    private var value: Any? = initial
    var targetValue: Any? = initial
        private set
    private var generation = 0

    fun currentValue(): Any? = value

    fun jumpTo(value: Any?) {
        generation++
        this.value = value
        targetValue = value
    }

    suspend fun animateTo(target: Any?, spec: Tween) {
        val run = ++generation
        targetValue = target
        val from = converter.toFloats(value)
        val to = converter.toFloats(target)
        val start = System.nanoTime()
        while (true) {
            val fraction = ((System.nanoTime() - start) / 1e6f / spec.durationMillis).coerceAtMost(1f)
            if (fraction >= 1f) break
            val eased = spec.easing.transform(fraction)
            value = converter.fromFloats(FloatArray(from.size) { from[it] + (to[it] - from[it]) * eased })
            delay(16)
            if (generation != run) return
        }
        value = target
    }
}
