/*
 * Invoking runs a ConditionalBlockRunner built from the condition, owner and block inside a fresh
 * coroutine scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class DelayedLauncher(
    val scope: DataStoreCore,
    val condition: Boolean,
    val block: suspend CoroutineScope.()->Unit
) {
    suspend operator fun invoke() = coroutineScope(ConditionalBlockRunner(condition, scope, block))
}
