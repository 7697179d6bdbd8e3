/*
 * Undo of a learned item's deletion (kind 4): puts the item back into known_items with its id.
 */
package unnamed

import kotlin.coroutines.Continuation

class RestoreAction(
    private val model: ItemsViewModel,
    private val item: LearnedItem,
    completion: Continuation<Any?>?,
    private val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        model.dao.restore(item)
        return Unit
    }
}
