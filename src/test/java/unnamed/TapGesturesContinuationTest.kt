/*
 * Runs TapGestures.detect on an InputNode with only a tap callback. It sends two taps and expects
 * each offset to be reported once, in order. Cancelling the detector must end it with a
 * CancellationException.
 */
package unnamed

import kotlinx.coroutines.*
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class TapGesturesContinuationTest {
    @Test fun resumeTapDetect() = runBlocking {
        val node = InputNode()
        val taps = ArrayList<Any?>()
        var end: Throwable? = null
        val l = launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { TapGestures.detect(node, null, null, null, { p: Any? -> taps += p }, it) }
            } catch (e: CancellationException) { end = e }
        }
        repeat(2) { i ->
            for (d in listOf(true, false)) node.dispatch(PointerEventData(listOf(PointerChange(1, 0, PointerChange.pack(i + 1f, 5f), d, previousPressed = !d)), null))
            // Lets the detector handle the tap before the next round.
            delay(5)
        }
        assertEquals(listOf(PackedOffset(PointerChange.pack(1f, 5f)), PackedOffset(PointerChange.pack(2f, 5f))), taps)
        l.cancelAndJoin()
        assertNotNull(end)
    }
}
