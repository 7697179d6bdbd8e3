/* Stand-in for kotlin's coroutine intrinsics: the one suspension marker. */
package unnamed

object CoroutineState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
