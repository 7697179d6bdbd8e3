/*
 * Launches a DelayedCoroutine as a coroutine block and checks that it calls the delegate with the
 * target first and a Delay second, whose time is read from the timer.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class DelayedCoroutineTest {
    @Test fun callDelegateWithCurrentTime() = runBlocking {
        val got = ArrayList<Any?>()
        // The delegate records its first argument and the time of its second argument cast to
        // Delay.
        val delegate: suspend (Any?, Any?) -> Any? = { t, d -> got += t; got += (d as Delay).time }
        val target = Target(Job())
        val timer = object : Timer() { override val time = 123L }
        launch(block = DelayedCoroutine(delegate as Function3<Any?, Any?, kotlin.coroutines.Continuation<Any?>, Any?>, target, timer, null, 0)
            as suspend CoroutineScope.() -> Unit).join()
        // The expected values are the target instance and the timer's fixed 123.
        assertEquals(listOf(target, 123L), got)
    }
}
