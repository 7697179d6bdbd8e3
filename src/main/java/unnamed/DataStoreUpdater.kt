/*
 * Applies a transform to the held value under a lock and writes to the store only when the result
 * changes. Calls fail once the gate has started.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class DataStoreUpdater(
    val mutex: Mutex,
    val gate: Gate,
    val holder: Holder2<Any?>,
    val store: DataStoreCore
) {

    suspend fun updateData(transform: DataTransform): Any? {
        mutex.lock()
        try {
            if (gate.started) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val newValue = transform.transform(holder.value)

            if (newValue != holder.value) {
                store.writeData(newValue, false)
                holder.value = newValue
            }

            return holder.value
        } finally {
            // Unlocking in finally frees the lock even when the transform or the write throws.
            mutex.unlock(null)
        }
    }
}
