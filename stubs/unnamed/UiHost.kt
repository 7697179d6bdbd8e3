/*
 * Stand-in host for Compose UI: composes a screen body, a (scope, composer, changed) block, into a
 * node tree and shows it as plain Android views set as an Activity's content (LinearLayouts,
 * TextView, Button, EditText) on black. It recomposes after every callback it delivers and when a
 * state changes (a collected flow included), and gives the lines of text the screen shows. A node's
 * style gives its text size; a tap on a node with a haptic modifier gives haptic feedback while
 * feedback is on.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UiHost(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val main = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            handler.post(block)
        }
    }
    private val scope = object : ContentScope {}
    private val views = WeakHashMap<UiNode, View>()
    private val frame = ScrollView(activity).apply { setBackgroundColor(Color.BLACK) }
    private var jobs = CoroutineScope(SupervisorJob() + main)
    private var composer = UiComposer()
    private var root = UiNode()
    private var body: Function3<Any?, Any?, Any?, Any?>? = null
    private var composing = false
    private var delivering = false
    private var pending = false
    private var updating = false

    /** Haptic feedback for the controls that ask for it (the display setting). */
    var feedback = true

    /** Shows a new screen body: fresh slots, flows of the old body no longer followed. */
    fun setContent(body: Function3<Any?, Any?, Any?, Any?>) {
        active = this
        jobs.cancel()
        jobs = CoroutineScope(SupervisorJob() + main)
        composer = UiComposer().also { it.host = this }
        root = UiNode()
        this.body = body
        recompose()
    }

    /** Composes the body once more and updates the views. */
    fun recompose() {
        val b = body ?: return
        composing = true
        try {
            composer.beginPass(root)
            b.invoke(scope, composer, 0)
            composer.endPass()
        } finally {
            composing = false
        }
        val content = render(root, null)
        if (content.parent !== frame) {
            frame.removeAllViews()
            frame.addView(content)
        }
        if (frame.parent == null) activity.setContentView(frame)
    }

    /** Keeps a state in step with a flow while this body is shown. */
    fun follow(flow: StateFlow<*>, state: State) {
        jobs.launch { flow.collect { state.setValue(it) } }
    }

    /** The lines of text the screen shows: one per text view, one per row of texts. */
    fun lines(): List<String> = ArrayList<String>().also { collect(frame, it) }

    /** Clicks the first clickable view showing this text; false when there is none. */
    fun click(text: String): Boolean {
        val v = find(frame) { it.hasOnClickListeners() && shows(it, text) } ?: return false
        return v.performClick()
    }

    /** Types a text into the first field with this hint; false when there is none. */
    fun edit(hint: String, text: String): Boolean {
        val v = find(frame) { it is EditText && it.hint?.toString() == hint } as EditText? ?: return false
        v.setText(text)
        return true
    }

    private fun deliver(action: () -> Unit) {
        delivering = true
        try {
            action()
        } finally {
            delivering = false
        }
        recompose()
    }

    private fun request() {
        if (composing || delivering || pending) return
        pending = true
        handler.post {
            pending = false
            recompose()
        }
    }

    private inline fun <reified T : View> reuse(n: UiNode, make: () -> T): T {
        val old = views[n]
        return if (old != null && old.javaClass == T::class.java) old as T else make().also { views[n] = it }
    }

    private fun render(n: UiNode, row: Boolean?): View {
        val click = n.onClick ?: Modifiers.find(n.modifier, Clickables.Click::class.java)?.onClick
        val v: View = when {
            n.onValueChange != null -> field(n)
            n.text != null && click != null -> reuse(n) { Button(activity) }
            n.text != null -> reuse(n) { TextView(activity) }
            else -> group(n)
        }
        if (v is TextView && v !is EditText) v.text = n.text
        if (v is TextView && n.color != 0L && (n.color and 0x3FL) == 0L) v.setTextColor((n.color ushr 32).toInt())
        v.contentDescription = n.label
        (n.style as? StyleSpec)?.fontSize?.let { if (v is TextView && it > 0f) v.textSize = it }
        val haptic = Modifiers.find(n.modifier, HapticModifier::class.java) != null
        if (click != null) v.setOnClickListener {
            if (haptic && feedback) HapticFeedback(v).perform(1)
            deliver { click.invoke() }
        } else if (v.hasOnClickListeners()) v.setOnClickListener(null)
        val weight = Modifiers.find(n.modifier, WeightModifier::class.java)
        if (row != null) v.layoutParams = if (row && weight != null) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight.weight)
        } else if (row) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return v
    }

    private fun group(n: UiNode): LinearLayout {
        val l = reuse(n) { LinearLayout(activity) }
        val policy = n.policy
        val row = policy is RowPolicy
        l.orientation = if (row) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        l.gravity = if (row && (policy as RowPolicy).alignment?.bias == 0f) Gravity.CENTER_VERTICAL else Gravity.NO_GRAVITY
        val kids = n.children.map { render(it, row) }
        if (children(l) != kids) {
            l.removeAllViews()
            for (k in kids) {
                (k.parent as ViewGroup?)?.removeView(k)
                l.addView(k)
            }
        }
        return l
    }

    private fun field(n: UiNode): EditText {
        val e = reuse(n) {
            EditText(activity).also { e ->
                e.isSingleLine = true
                e.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) {
                        val node = e.tag as UiNode
                        if (!updating) deliver { node.onValueChange?.invoke(s.toString()) }
                    }
                })
                e.setOnEditorActionListener { _, _, _ ->
                    val submit = (e.tag as UiNode).onSubmit
                    if (submit != null) deliver { submit.invoke() }
                    submit != null
                }
            }
        }
        e.tag = n
        e.hint = n.hint
        val text = n.text ?: ""
        if (e.text.toString() != text) {
            updating = true
            e.setText(text)
            e.setSelection(text.length)
            updating = false
        }
        return e
    }

    private fun shows(v: View, text: String): Boolean =
        find(v) { it is TextView && it.text.toString() == text } != null

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (k in children(v)) find(k, test)?.let { return it }
        return null
    }

    private fun collect(v: View, out: MutableList<String>) {
        val text = when (v) {
            is EditText -> v.text.ifEmpty { v.hint ?: "" }.toString()
            is TextView -> v.text.toString()
            is LinearLayout -> if (v.orientation == LinearLayout.HORIZONTAL) {
                ArrayList<String>().also { parts -> children(v).forEach { collect(it, parts) } }.joinToString("  ")
            } else {
                children(v).forEach { collect(it, out) }
                ""
            }
            is ViewGroup -> "".also { children(v).forEach { collect(it, out) } }
            else -> ""
        }
        if (text.isNotBlank()) out += text
    }

    private fun children(v: ViewGroup) = (0 until v.childCount).map { v.getChildAt(it) }

    companion object {
        private var active: UiHost? = null

        /** A state changed: the shown host recomposes soon, unless it is composing or delivering. */
        @JvmStatic
        fun stateChanged() {
            active?.request()
        }
    }
}
