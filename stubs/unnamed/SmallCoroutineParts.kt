/*
 * Stand-ins for small library parts the renamed coroutine blocks pass along: a clock (Timer) and the
 * time value read from it (Delay), a worker handed to a callback, empty preferences (DataStore's
 * MutablePreferences), and a lazy list's scroll state (Repeater with its config) that Frame.advance
 * scrolls to an index.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

open class Timer {
    open val time: Long
        get() = System.currentTimeMillis()
}

class Delay(@JvmField val time: Long)

open class Worker

/* Empty preferences; frozen ones may not be changed. */
class Preferences(@JvmField val frozen: Boolean)

class RepeaterConfig(@JvmField val spec: Any?)

class Repeater(@JvmField val list: ListState = ListState(), spec: Any? = null) {
    val config = Ref.ObjectRef<Any?>().apply { element = RepeaterConfig(spec) }
}

object Frame {
    /* Scrolls to index: jumps to within teleport items of it, then moves an item per frame. */
    fun advance(op: Op, index: Int, teleport: Int, spec: Any?, cont: Continuation<Any?>): Any? = runCps(cont) {
        val list = op.repeater.list
        if (index - list.firstVisibleItemIndex > teleport) list.firstVisibleItemIndex = index - teleport
        if (list.firstVisibleItemIndex - index > teleport) list.firstVisibleItemIndex = index + teleport
        runCps2 { list.animateScrollToItem(index, it) }
    }
}
