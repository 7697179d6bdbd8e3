/*
 * Stand-in for the UI toolkit's popup window layout: a FrameLayout placed on screen at its owner
 * view's position, remembering the owner position it was last placed at.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout

class PopupLayout(@JvmField val ownerView: View) : FrameLayout(ownerView.context) {
    /** The owner's position on screen when the popup was last placed. */
    @JvmField val locationOnScreen = IntArray(2)

    /** Re-places the popup at the owner's current position on screen. */
    fun updatePosition() {
        ownerView.getLocationOnScreen(locationOnScreen)
        x = locationOnScreen[0].toFloat()
        y = locationOnScreen[1].toFloat()
    }
}
