/* Stand-in for a value holder that a pipeline updates before running its tasks on it; the value is also a flow. */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

open class Holder(initial: Any?) {
    constructor() : this(null)

    @JvmField
    val state = MutableStateFlow(initial)

    val value: Any?
        get() = state.value

    fun update(value: Any?) {
        state.value = value
    }
}
