/*
 * Adjusts the input span by passing it through the dispatcher's measure and adjust steps and the
 * store's record step.
 */
package unnamed

internal suspend fun timeDiff(source: Store, value: Span): Span {

    val in_flight = value - source.dispatcher.measure(value)

    val now = source.record(in_flight)

    val want = in_flight - now

    val out = source.dispatcher.adjust(want, now)

    // what is left after both passes is taken off the input
    val ideal = value - (now - out)

    return ideal
}
