/*
 * Waits the pager's configured timeout, then runs the hold action. For type 0 or 1 it also marks
 * that press handled, cancels its job and clears the saved press.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun closePager(pager: Pager, type: Int) {
    // Every step waits on this delay, so cancelling during the wait skips them all.
    delay(Pool.valueOf(pager, Locals.timeouts).timeoutMillis)

    pager.onHold?.invoke()

    // any other type only runs the hold action
    when (type) {

        0 -> {
            if (pager.feedbackEnabled) Pool.valueOf(pager, Locals.feedback).perform(0)
            pager.firstHandled = true
            pager.firstJob?.cancel(null)
            pager.firstJob = null
            pager.firstPress = null
        }

        1 -> {
            if (pager.feedbackEnabled) Pool.valueOf(pager, Locals.feedback).perform(0)
            pager.secondHandled = true
            pager.secondJob?.cancel(null)
            pager.secondJob = null
            pager.secondPress = null
        }
    }
}
