package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/* Starts MainActivity under Robolectric and drives it through its UI host, waiting for the db thread. */
class AppDriver {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        until("start") { activity.activeList.value != 0L }
    }

    fun lines(): List<String> = activity.host.lines()

    fun has(part: String) = lines().any { part in it }

    fun until(what: String, cond: () -> Boolean) {
        for (i in 0..1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(5)
        }
        assertTrue("$what in ${lines()}", cond())
    }

    fun see(vararg parts: String) = parts.forEach { until(it) { has(it) } }

    fun gone(part: String) = until("no $part") { !has(part) }

    fun click(text: String) = until("click $text") { activity.host.click(text) }

    fun edit(hint: String, text: String) = assertTrue(hint, activity.host.edit(hint, text))

    /* Adds items by name on the main screen and waits for their rows. */
    fun add(vararg names: String) {
        see("ITEM NAME_")
        for (n in names) {
            edit("ITEM NAME_", n)
            submit("ITEM NAME_")
            see("[ ] $n")
        }
    }

    fun submit(hint: String) {
        (views(activity.window.decorView).first { it is EditText && it.hint == hint } as EditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /* The text size of the text view showing this text. */
    fun textSize(text: String) = (views(activity.window.decorView).first { it is TextView && it.text.toString() == text } as TextView).textSize

    /* Clicks the clickable view showing this text; gives its haptic feedback (-1: none). */
    fun clickHaptic(text: String): Int {
        see(text)
        val v = views(activity.window.decorView).first { it.hasOnClickListeners() && views(it).any { t -> t is TextView && t.text.toString() == text } }
        v.performClick()
        return shadowOf(v).lastHapticFeedbackPerformed()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
