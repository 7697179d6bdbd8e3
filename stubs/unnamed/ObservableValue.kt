/* Stand-in names for the UI runtime's mutable state: the host's one state class serves them. */
package unnamed

typealias ObservableValue = State
typealias ValueState = State
