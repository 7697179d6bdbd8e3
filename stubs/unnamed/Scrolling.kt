/*
 * Stand-in for the scrolling internals of the UI toolkit: a one-axis scrollable node that is also
 * its scroll state, its nested-scroll link, the stretch overscroll effect and its edges, and the
 * derived can-scroll values read by DelegatingScrollTarget.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

typealias InputPriority = Priority

/** Scroll position and its upper bound, in pixels. */
class ScrollSettings(@JvmField var value: Float = 0f, @JvmField var maxValue: Float = 0f)

/** The node a scroll is passed on to (itself unless nested). */
class ScrollLink(@JvmField var target: Any?)

/**
 * A scrollable node along one axis; it is its own scroll state. A positive delta moves toward the
 * start (the value falls), as a finger pulling content down does.
 */
class ScrollNode(@JvmField val state: ScrollSettings = ScrollSettings(), @JvmField val vertical: Boolean = true) :
    ScrollTarget {
    @JvmField var source: Byte = 0
    @JvmField var overscroll: OverscrollEffect? = null
    @JvmField val link = ScrollLink(this)
    @JvmField var token: Any? = null
    @JvmField val scrollState = this
    private var inProgress = false

    fun isOverscrollActive(): Boolean = overscroll != null

    /** Scrolls the axis part of a packed delta; returns the packed part consumed. */
    fun performScroll(token: Any?, delta: Long, source: Int): Long {
        val d = if (vertical) PointerChange.y(delta) else PointerChange.x(delta)
        val used = -dispatchRawDelta(-d)
        return if (vertical) PointerChange.pack(0f, used) else PointerChange.pack(used, 0f)
    }

    /** A drag (fling false) or fling delta through overscroll; gives the consumed PackedOffset. */
    fun dispatchScroll(delta: Long, fling: Boolean, cont: Continuation<*>?): Any? =
        PackedOffset(FlingCalculator(this).fling(if (fling) 2 else 1, delta))

    override fun dispatchRawDelta(delta: Float): Float {
        val old = state.value
        state.value = (old + delta).coerceIn(0f, state.maxValue)
        return state.value - old
    }

    override fun canScrollForward() = state.value < state.maxValue
    override fun canScrollBackward() = state.value > 0f
    override fun isScrollInProgress() = inProgress

    override fun scroll(priority: Priority, block: ScrollBlock, frame: ContinuationImpl): Any? =
        scroll(priority, block as Function2<Any?, Any?, Any?>, frame as Continuation<Any?>)

    /** Runs block with this node as scroll scope, marking the scroll in progress meanwhile. */
    fun scroll(priority: Priority, block: Function2<Any?, Any?, Any?>, cont: Continuation<Any?>): Any? = runCps(cont) {
        inProgress = true
        try {
            callBlock(block, this)
        } finally {
            inProgress = false
        }
        Unit
    }
}

/** Receiver of a scroll job: the scrollable state it scrolls. */
class ScrollScopeHolder(@JvmField val scrollableState: ScrollNode)

object SizeUtil {
    /** True when the packed Size (width float bits high, height low) has no area. */
    @JvmStatic fun isZero(size: Long): Boolean = PointerChange.x(size) == 0f || PointerChange.y(size) == 0f
}

/**
 * One edge's stretch, as a fraction of the container: pulls add to it (never below 0) and give the
 * part taken; a release or finish lets it go.
 */
class EdgeStretch {
    var distance = 0f
        private set

    fun onPullDistance(delta: Float, displacement: Float): Float {
        val old = distance
        distance = maxOf(0f, old + delta)
        return distance - old
    }

    fun onRelease() {
        distance = 0f
    }

    fun finish() {
        distance = 0f
    }

    fun isFinished(): Boolean = distance == 0f
}

/** The four edge stretches, made on first use. */
class EdgeEffects {
    @JvmField var leftEdge: EdgeStretch? = null
    @JvmField var rightEdge: EdgeStretch? = null
    @JvmField var topEdge: EdgeStretch? = null
    @JvmField var bottomEdge: EdgeStretch? = null

    fun leftEffect(): EdgeStretch = leftEdge ?: EdgeStretch().also { leftEdge = it }
    fun rightEffect(): EdgeStretch = rightEdge ?: EdgeStretch().also { rightEdge = it }
    fun topEffect(): EdgeStretch = topEdge ?: EdgeStretch().also { topEdge = it }
    fun bottomEffect(): EdgeStretch = bottomEdge ?: EdgeStretch().also { bottomEdge = it }

    companion object {
        @JvmStatic fun isStretched(e: EdgeStretch?): Boolean = e != null && e.distance != 0f
        @JvmStatic fun isActive(e: EdgeStretch?): Boolean = e != null && !e.isFinished()
    }
}

/** Stretch overscroll over a container of packed size; pulls return the pixels consumed on their axis. */
class OverscrollEffect(@JvmField var containerSize: Long) {
    @JvmField val edges = EdgeEffects()
    @JvmField var scrollCycleStarted = false
    /** Redraw requests so far. */
    @JvmField var invalidations = 0

    private val width get() = PointerChange.x(containerSize)
    private val height get() = PointerChange.y(containerSize)

    fun pullLeft(delta: Long): Float = edges.leftEffect().onPullDistance(PointerChange.x(delta) / width, 0.5f) * width
    fun pullRight(delta: Long): Float = -edges.rightEffect().onPullDistance(-PointerChange.x(delta) / width, 0.5f) * width
    fun pullTop(delta: Long): Float = edges.topEffect().onPullDistance(PointerChange.y(delta) / height, 0.5f) * height
    fun pullBottom(delta: Long): Float =
        -edges.bottomEffect().onPullDistance(-PointerChange.y(delta) / height, 0.5f) * height

    fun invalidate() {
        invalidations++
    }

    /** Content scrolled while stretched: the stretched edges let go. */
    fun onConsumed() {
        for (e in arrayOf(edges.leftEdge, edges.rightEdge, edges.topEdge, edges.bottomEdge)) {
            if (EdgeEffects.isStretched(e)) e!!.onRelease()
        }
        invalidate()
    }
}

/** A value computed again on every read, so it follows the state it reads (derived state). */
class LazyBox(private val compute: Function0<Any?>) {
    fun getValue(): Any? = compute()
}

object Lazies {
    @JvmStatic fun of(compute: Function0<Any?>): LazyBox = LazyBox(compute)
}

/** Variant 0: the position can go back (value > 0); variant 1: it can go forward (value < max). */
class ScrollLambda(private val settings: ScrollSettings, private val variant: Byte) : Function0<Any?> {
    override fun invoke(): Any? =
        if (variant.toInt() == 0) settings.value > 0f else settings.value < settings.maxValue
}
