/* Stand-in for kotlin's small runtime helpers used by compiled coroutine bodies. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

object Helpers {
    /* Throws the exception of a boxed failure result; any other value passes. */
    fun throwOnFailure(value: Any?) {
        if (value is Result.Failure) throw value.exception
    }

    /* The frame clock of a coroutine context. */
    fun frameClock(context: kotlin.coroutines.CoroutineContext): FrameClock = FrameClocks.clockOf(context)

    fun coerceIn(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
}
