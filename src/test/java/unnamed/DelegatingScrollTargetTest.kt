/*
 * Drives a DelegatingScrollTarget built over a ScrollNode and ScrollSettings(0f, 100f). One test
 * dispatches a raw delta, then runs scroll with a hand-built continuation to observe
 * isScrollInProgress during and after the block. The other test moves settings.value to 100 and
 * checks that both canScroll answers flip. The visibility suppression lets the test subclass the
 * internal ContinuationImpl directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.junit.Assert.*
import org.junit.Test

class DelegatingScrollTargetTest {
    private val settings = ScrollSettings(0f, 100f)
    private val node = ScrollNode(settings)
    private val t = DelegatingScrollTarget(node, settings)

    @Test fun forwardScrolling() = runBlocking {
        assertEquals(30f, t.dispatchRawDelta(30f))
        var during = false
        val block = object : ScrollBlock { override fun invoke(p1: Any?, p2: Any?): Any? { during = t.isScrollInProgress; return Unit } }
        // suspendCoroutineUninterceptedOrReturn supplies the raw continuation. Wrapping it in a
        // ContinuationImpl that rethrows failures gives scroll a continuation it can either resume
        // or return through.
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            t.scroll(Priority.UserInput, block, object : ContinuationImpl(c) {
                override fun invokeSuspend(result: Result<Any?>) = result.getOrThrow()
            })
        }
        assertTrue(during)
        assertFalse(t.isScrollInProgress)
        // The state still holds the 30 from the raw delta, since the block itself scrolls nothing.
        assertEquals(30f, node.state.value)
    }

    /**
     * With the settings as constructed only forward scrolling is possible, and setting value to
     * 100 reverses both answers.
     */
    @Test fun answerCanScroll() {
        assertFalse(t.canScrollBackward())
        assertTrue(t.canScrollForward())
        settings.value = 100f
        assertTrue(t.canScrollBackward())
        assertFalse(t.canScrollForward())
    }
}
