/*
 * State of the app's dismissable message bar (the undo messages): its horizontal offset, slid away
 * by animation, and whether it is shown.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

class DismissState(offset: Float) {
    @JvmField val offset = Offset(offset)
    @JvmField val holder = Shown()

    /** Horizontal offset of the bar; animateTo moves it to the target in steps of one frame. */
    class Offset(@Volatile @JvmField var current: Float) {
        fun animateTo(target: Float, cont: Continuation<*>): Any? = runCps(cont) {
            val from = current
            for (i in 1..STEPS) {
                delay(FRAME_MS)
                current = from + (target - from) * i / STEPS
            }
        }
    }

    class Shown {
        @JvmField val visible = ObservableValue(true)
    }

    companion object {
        const val STEPS = 10
        const val FRAME_MS = 16L
    }
}
