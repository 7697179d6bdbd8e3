/*
 * Applies transform to a value and passes the result to the given collector.
 */
package unnamed

class CollectingLambda(val transform: suspend (Any?) -> Any?) {
    suspend operator fun invoke(collector: Reader, value: Any?) {
        collector(transform(value))
    }
}
