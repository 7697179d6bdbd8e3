/*
 * LatestTransformFlow must cancel the transform of a value once the next value arrives. The
 * transform of 1 stops inside awaitCancellation, so "end 1" is never emitted, while 2 runs to
 * completion.
 */
package unnamed

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class SuspendCallContinuationTest {
    @Test fun collectLatest() = runBlocking {
        val flow = LatestTransformFlow<Int, String>(flowOf(1, 2)) { v ->
            emit("start $v")
            if (v == 1) awaitCancellation()
            emit("end $v")
        }
        assertEquals(listOf("start 1", "start 2", "end 2"), flow.toList())
    }
}
