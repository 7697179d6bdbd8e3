/*
 * Stand-in for scrollable internals the scroll helpers use: the scroll modifier element, the
 * scroll-by step, a fling velocity (Span) with the nested-scroll dispatcher around a fling, and the
 * two placeholders TimeUtils keeps.
 */
package unnamed

import kotlin.jvm.internal.Ref

/* Placeholder instances TimeUtils keeps; nothing reads them. */
class Check
class Atomicity(private val kind: Byte)

typealias ChannelSource = ScrollNode
typealias ChannelModifier = UiModifier

enum class ChannelMode { Vertical, Horizontal }

/* The scrollable modifier element: its state, axis, whether it is enabled and whether reversed. */
class HiTimeSource(@JvmField val source: ChannelSource, @JvmField val mode: ChannelMode, @JvmField val enabled: Boolean, @JvmField val reverse: Boolean) : ChannelModifier

/* Scrolls by the store's axis part of the packed amount in the scroll scope, adding what was consumed to holder. */
class CollectOnceStep(private val store: Store, private val amount: Long, private val holder: Ref.FloatRef, completion: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        val d = if (store.node.vertical) PackedOffset.y(amount) else PackedOffset.x(amount)
        holder.element += (scope as ScrollNode).dispatchRawDelta(d)
        return Unit
    }
}

/* A fling velocity in pixels per second. */
data class Span(val x: Float, val y: Float) {
    operator fun minus(o: Span) = Span(x - o.x, y - o.y)

    operator fun times(f: Float) = Span(x * f, y * f)
}

/* The nested-scroll parent's passes around a fling: before (measure) and after (adjust); none by default. */
open class FlingDispatcher {
    open suspend fun measure(v: Span): Span = Span(0f, 0f)

    open suspend fun adjust(consumed: Span, available: Span): Span = Span(0f, 0f)
}
