/*
 * Stand-ins for the DataStore core's small scope blocks: the owner block run in a child scope
 * (it launches the owner's action as a child, so the scope waits for it) and the block runner that
 * runs a block in the scope only when its condition holds.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OwnerScopeBlock(private val owner: DataStoreCore, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        scope.launch { owner.performAction() }
        return Unit
    }
}

class ConditionalBlockRunner(
    private val condition: Boolean,
    private val owner: DataStoreCore,
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (condition) block(scope)
    }
}
