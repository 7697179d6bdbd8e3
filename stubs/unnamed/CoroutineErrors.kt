/* Stand-in for kotlin's intrinsic throw helpers used by compiled coroutine bodies (also named Errors). */
package unnamed

object CoroutineErrors {
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    fun nothingValue(): Nothing = throw IllegalStateException("This code is supposed to be unreachable")

    fun unsupported(): Nothing = throw UnsupportedOperationException()

    fun noWhenBranchMatched(): Nothing = throw IllegalStateException("no when branch matched")
}

typealias Errors = CoroutineErrors
