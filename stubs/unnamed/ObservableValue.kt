/*
 * Stand-in for a mutable state value of the UI runtime: read with getValue, written with setValue.
 */
package unnamed

typealias MutableValue = ObservableValue
typealias ValueState = ObservableValue

class ObservableValue(@Volatile private var value: Any?) {
    fun getValue(): Any? = value
    fun setValue(v: Any?) { value = v }
}
