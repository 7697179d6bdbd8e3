/*
 * Applies a transform to the held value under a lock and writes to the store only when the result
 * changes. Calls fail once the gate has started.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

class DataStoreUpdater(
    val mutex: Mutex,
    val gate: Ref.BooleanRef,
    val holder: Ref.ObjectRef<Any?>,
    val store: DataStoreCore
) {

    suspend fun updateData(transform: DataTransform): Any? {
        mutex.lock()
        try {
            if (gate.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val newValue = transform.transform(holder.element)

            if (newValue != holder.element) {
                store.writeData(newValue, false)
                holder.element = newValue
            }

            return holder.element
        } finally {
            // Unlocking in finally frees the lock even when the transform or the write throws.
            mutex.unlock(null)
        }
    }
}
