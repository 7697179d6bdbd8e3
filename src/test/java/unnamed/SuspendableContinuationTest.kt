/*
 * Suspensions.await on a SavedState suspends until another coroutine completes it and then returns
 * that value. It returns the value straight away when the state is already complete.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class SuspendableContinuationTest {
    @Test fun resumeSuspensionsAwait() = runBlocking {
        val s = SavedState()
        // The launched coroutine yields first, so await is already suspended when 42 arrives.
        launch { yield(); s.complete(42) }
        assertEquals(42, suspendCoroutineUninterceptedOrReturn<Any?> { Suspensions.await(s, it) })
        assertEquals(7, suspendCoroutineUninterceptedOrReturn<Any?> { Suspensions.await(SavedState().apply { complete(7) }, it) })
    }
}
