/* Stand-in for kotlin's Ref.BooleanRef used as a start-once gate: started turns true once. */
package unnamed

class Gate {
    @JvmField
    var started: Boolean = false
}
