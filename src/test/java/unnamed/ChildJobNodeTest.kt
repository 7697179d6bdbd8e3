/*
 * Checks that failures flow both ways between jobs linked by attachChild. A cancelled child
 * cancels its parent with the same exception. A cancelled parent runs the child's cancellable
 * handler while the parent is still a FinishingState, and the child then ends with a cause that
 * wraps the parent's exception.
 */
package unnamed

import java.io.IOException
import org.junit.Assert.*
import org.junit.Test

class ChildJobNodeTest {
    @Test fun childFailureToParent() {
        val parent = JobBase()
        val other = JobBase()
        assertSame(parent, parent.attachChild(other).parent)
        val ex = IOException()
        other.cancel(ex)
        assertSame(ex, (parent.currentState() as Cancel).cause)
    }

    @Test fun parentCancelToChild() {
        val parent = JobBase()
        val child = JobBase()
        parent.attachChild(child)
        var parentState: Any? = null
        child.install(object : FailureHandler() {
            override fun isCancellable() = true
            override fun onFailure(cause: Throwable?) { parentState = parent.currentState() }
        })
        val ex = IOException()
        parent.cancel(ex)
        assertTrue(parentState is FinishingState)
        assertSame(ex, (child.currentState() as Cancel).cause!!.cause)
    }
}
