/* Stand-in for an anchored draggable's state as its settle animation reads it: the current offset and the animation spec. */
package unnamed

class DragState(offset: Float, spec: Any?) {
    @JvmField
    val offset = FloatCell(offset)

    @JvmField
    val specState = SpecCell(spec)
}

class FloatCell(@JvmField @Volatile var value: Float) {
    fun floatValue(): Float = value
}

class SpecCell(@JvmField @Volatile var current: Any?)
