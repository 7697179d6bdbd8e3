/*
 * Stand-in for the small collectors of the renamed flow code, and for the interaction list of a
 * clickable node: it keeps what it is given (add/remove, content, size). As a flow collector,
 * kind 4 sends each value into its send scope, kind 0 hands it to its Context, any other kind keeps it.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class Collector(@JvmField val target: Any?, @JvmField val kind: Byte) : FlowCollector<Any?> {
    constructor() : this(null, 0)

    private val items = ArrayList<Any?>()

    /** As an interaction source: what is emitted into it, for those who watch it (the indication). */
    @JvmField
    val interactions = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    val content: List<Any?>
        get() = items

    val size: Int
        get() = items.size

    fun add(item: Any?) = items.add(item)

    fun remove(item: Any?) = items.remove(item)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when {
            kind == 4.toByte() -> (target as SendChannel<Any?>).send(value)
            kind == 0.toByte() && target is Context -> target.value = value
            else -> {
                items.add(value)
                interactions.emit(value)
            }
        }
    }
}
