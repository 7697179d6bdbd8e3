/* Stand-in for a draggable's anchors: the position of each anchor key, NaN for a key with no anchor. */
package unnamed

open class DragAnchors(@JvmField val positions: Map<Any?, Float>) {
    fun positionOf(key: Any?): Float = positions[key] ?: Float.NaN
}
