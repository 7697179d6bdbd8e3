/*
 * Runs one of several suspend actions chosen by a stored byte kind; kind 1 calls performAction and
 * returns Unit.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

class SuspendKindRunner(
    private val scope: DataStoreCore,
    private val kind: Byte
) {
    @Suppress("UNUSED")
    suspend operator fun invoke(unused: Any? = null): Any? = when (kind.toInt()) {
        1 -> {
            scope.performAction()
            Unit
        }
        // coroutineScope suspends until OwnerScopeBlock and any children it launches finish.
        2 -> coroutineScope(OwnerScopeBlock(scope, 0))
        // kinds 0 and 3 both run the scoped callback
        else -> scope.scopedMutex().callback()
    }
}
