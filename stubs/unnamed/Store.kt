/*
 * Stand-in for a scrollable's scrolling logic as the fling helpers use it: runs a scroll block at a
 * priority with the scroll node as its scope, and puts a value on the node's axis of a packed offset.
 */
package unnamed

open class Store(@JvmField val node: ScrollNode) {
    suspend fun withPriority(priority: Any?, block: Any?) {
        callBlock(block, node)
    }

    @JvmField var dispatcher = FlingDispatcher()

    /* Flings the node: it travels v/4 px (decay) on its axis; gives the velocity left unused. */
    suspend fun record(v: Span): Span {
        val d = (if (node.vertical) v.y else v.x) / 4f
        return if (d == 0f) v else v * (1f - node.dispatchRawDelta(d) / d)
    }

    fun offsetOf(value: Float): Long = if (node.vertical) PackedOffset.pack(0f, value) else PackedOffset.pack(value, 0f)
}
