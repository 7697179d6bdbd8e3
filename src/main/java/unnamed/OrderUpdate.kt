/*
 * Saves a new aisle order: each aisle of the list gets its index 0..n-1 as position, in one
 * transaction run by the caller.
 */
package unnamed

import kotlin.coroutines.Continuation

class OrderUpdate(private val list: List<*>, private val dao: CatalogDao, completion: Continuation<Any?>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        list.forEachIndexed { i, e ->
            val key = when (e) {
                is Aisle -> e.name
                is GroupSpec -> e.group.name
                else -> e.toString()
            }
            dao.setCategoryPosition(key, i)
        }
        return Unit
    }
}
