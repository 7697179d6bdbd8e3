/* Stand-in for kotlin's Ref.FloatRef: a mutable Float shared between a block and its caller. */
package unnamed

class FloatRef {
    @JvmField
    var value: Float = 0f
}
