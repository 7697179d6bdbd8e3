/* Stand-in for a tracker of open interactions: flagState holds the bits of the kinds still open (focus 1, hover 2, press 4). */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

open class Tracker {
    @JvmField
    val flagState = AtomicInteger()
}
