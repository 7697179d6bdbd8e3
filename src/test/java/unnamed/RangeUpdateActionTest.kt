/*
 * Checks that RangeUpdateAction sets start and end on the owner's range state and clears its
 * active flag. It must also report the state once to the callback listener and return Unit, and it
 * must still update the range when no listener is set.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class RangeUpdateActionTest {
    @Test fun commitRange() {
        val owner = RangeOwner()
        owner.rangeState().active = true
        val cb = RangeCallbacks()
        val seen = ArrayList<String>()
        // Each report is formatted as "active start end", so one string shows all three fields at
        // the moment of the callback.
        cb.listener = { s -> (s as RangeState).let { seen += "${it.active} ${it.start} ${it.end}" } }
        assertSame(Unit, RangeUpdateAction(owner, 3, 9, RangeController(cb)).invoke())
        assertEquals(listOf("false 3 9"), seen)
        // With the listener removed, the action must still write the new range, so end becomes 5.
        cb.listener = null
        RangeUpdateAction(owner, 4, 5, RangeController(cb)).invoke()
        assertEquals(5L, owner.rangeState().end)
    }
}
