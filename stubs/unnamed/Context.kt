/*
 * Stand-in for the small context objects the renamed coroutine bodies pass along: a worker to hand
 * to a callback, the latest collected value, and (in subclasses) a drag scope.
 */
package unnamed

open class Context(@JvmField val worker: Any?) {
    constructor() : this(null)

    @JvmField
    @Volatile
    var value: Any? = null
}
