/*
 * A presenter following its store's updates: each update it receives becomes its current state.
 */
package unnamed

class Presenter(@JvmField val store: Store) {
    @Volatile @JvmField var current: Any? = null

    fun update(value: Any?) { current = value }

    class Store(@JvmField val updates: StateStream)
}
