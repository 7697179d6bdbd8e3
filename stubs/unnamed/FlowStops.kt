/*
 * Stand-ins for small flow-operator internals: the predicate of a take-while, the exception that
 * ends a collection early (tagged with the collector that threw it), the sharing command a lazy
 * start sends, a mutable state cell and a list helper.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand
import kotlin.coroutines.cancellation.CancellationException

fun interface Predicate {
    fun test(value: Any?): Boolean
}

class Abort(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")

object Phase {
    val START = SharingCommand.START
}

class StateCell<T>(var value: T)

object ListUtils {
    fun lastOrNull(list: List<*>): Any? = list.lastOrNull()
}
