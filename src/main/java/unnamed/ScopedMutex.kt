/*
 * Wraps a MutexLock so that suspend blocks run under it: withPermit waits for the lock, while
 * runIfUnlocked only tries to take it. count reads the current value of counter's state as an
 * AtomicInteger.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ScopedMutex(s: String) {
    val counter: Counted = Counted(3)
    val mutex = MutexLock()
    val cache = Cache(Slot(2, null, 1), 1)
    val count: Int?
    get() = (counter.state as AtomicInteger).get()

    suspend fun <T> withPermit(block: suspend () -> T): T {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock(null)
        }
    }

    // Runs the block whether or not the lock could be taken; releases it only if this call took it.
    suspend fun <Record> runIfUnlocked(block: suspend (Boolean) -> Record): Record {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) mutex.unlock(null)
        }

    }

}
