/* Stand-in for a tooltip's state as the hover and long-press loops drive it: show on hover or long press, clear on exit. */
package unnamed

class Emitter {
    @JvmField
    @Volatile
    var visible = false

    suspend fun show() {
        visible = true
    }

    fun clear() {
        visible = false
    }
}
