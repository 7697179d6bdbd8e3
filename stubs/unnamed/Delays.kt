/* Stand-in for kotlinx's delay helpers as the renamed coroutine bodies call them (continuation passed by hand). */
package unnamed

import kotlin.coroutines.Continuation

object Delays {
    fun delay(ms: Long, cont: Continuation<*>): Any? = runCps(cont) { kotlinx.coroutines.delay(ms) }

    fun awaitCancellation(cont: Continuation<*>): Any? = runCps(cont) { kotlinx.coroutines.awaitCancellation() }
}
