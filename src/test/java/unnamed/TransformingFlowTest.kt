/*
 * Checks the two argument orders of TransformingFlow. With the block first, its 0 comes before the
 * upstream values, even when the upstream is empty. With the flow first, 0 still leads, but an
 * empty upstream gives no values at all.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class TransformingFlowTest {
    /**
     * Emits 0 into whatever collector it runs on.
     */
    private val zero: suspend FlowCollector<Any?>.() -> Unit = { emit(0) }

    @Test fun onStart() = runBlocking {
        assertEquals(listOf<Any?>(0, 1, 2), TransformingFlow(zero, flowOf(1, 2)).toList())
        assertEquals(listOf<Any?>(0), TransformingFlow(zero, emptyFlow()).toList())
    }

    @Test fun pipedCollect() = runBlocking {
        assertEquals(listOf<Any?>(0, 1, 2), TransformingFlow(flowOf(1, 2), zero).toList())
        assertEquals(emptyList<Any?>(), TransformingFlow(emptyFlow(), zero).toList())
    }
}
