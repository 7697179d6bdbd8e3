/*
 * Stand-in for a scrollable's scrolling logic as the fling helpers use it: runs a scroll block at a
 * priority with the scroll node as its scope, and puts a value on the node's axis of a packed offset.
 */
package unnamed

open class Store(@JvmField val node: ScrollNode) {
    suspend fun withPriority(priority: Any?, block: Any?) {
        callBlock(block, node)
    }

    fun offsetOf(value: Float): Long = if (node.vertical) PackedOffset.pack(0f, value) else PackedOffset.pack(value, 0f)
}
