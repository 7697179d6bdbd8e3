/*
 * Stand-ins for a clickable's press handling: the press position (Sample) and the two blocks the
 * press handler (CollectOnce) launches: Step marks the press at its position in the press state,
 * Pending ends it (released or cancelled) by clearing that state.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/* A press position as a packed offset. */
class Sample(@JvmField val value: Long)

class Step(private val state: State, private val position: Long, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.setValue(position)
}

class Pending(private val state: State, @JvmField val released: Boolean, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.setValue(null)
}
