/*
 * Stand-in for the lazy list's scroll state of the UI toolkit: the first visible item index, moved
 * at once by scrollToItem and an item per frame by animateScrollToItem.
 */
package unnamed

import kotlin.coroutines.Continuation

class ListState(@JvmField var firstVisibleItemIndex: Int = 0) {
    /** Moves one item per frame of the context's frame clock until the index is reached. */
    fun animateScrollToItem(index: Int, cont: Continuation<*>): Any? = runCps(cont) {
        val clock = FrameClocks.clockOf(cont.context)
        while (firstVisibleItemIndex != index) {
            clock.awaitFrame()
            firstVisibleItemIndex += if (index > firstVisibleItemIndex) 1 else -1
        }
    }

    companion object {
        /** Saves a list state as its first visible index. */
        @JvmField val SAVER: (ListState) -> Any? = { it.firstVisibleItemIndex }

        @JvmStatic fun scrollToItem(state: ListState, index: Int, cont: Continuation<*>): Any? {
            state.firstVisibleItemIndex = index
            return Unit
        }
    }
}
