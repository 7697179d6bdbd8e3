/*
 * Stand-in for the press node of a clickable with two press slots (its long-press timer is
 * closePager) and the composition locals that timer reads: the view timeouts and haptic feedback.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import kotlinx.coroutines.Job

open class Pager(@JvmField var onHold: (() -> Unit)?, @JvmField var feedbackEnabled: Boolean) {
    @JvmField var firstHandled = false
    @JvmField var secondHandled = false
    @JvmField var firstJob: Job? = null
    @JvmField var secondJob: Job? = null
    @JvmField var firstPress: Any? = null
    @JvmField var secondPress: Any? = null
}

/* Haptic feedback on a view: type 0 is a long press, any other a light tap. */
open class HapticFeedback(@JvmField val view: View?) {
    open fun perform(type: Int) {
        view?.performHapticFeedback(if (type == 0) HapticFeedbackConstants.LONG_PRESS else HapticFeedbackConstants.VIRTUAL_KEY)
    }
}

object Locals {
    @JvmField val timeouts = LocalKey(ViewConfig())
    @JvmField val feedback = LocalKey(HapticFeedback(null))
}
