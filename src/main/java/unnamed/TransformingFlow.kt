/*
 * A Flow that pairs a FlowCollector block with an upstream flow. The constructor used sets the mode, and
 * the two constructors differ only in argument order. In mode 1, upstream is collected into a Pipe
 * built from a fresh Text, the downstream collector and the block.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow : Flow<Any?> {

    val upstream: Flow<Any?>
    val block: suspend FlowCollector<Any?>.() -> Unit
    val mode: Byte

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {

            // Runs the block on a wrapping collector before collecting upstream.
            0.toByte() -> {
                val task = TransformingTask(collector, coroutineContext)
                try {
                    block.invoke(task)
                } finally {
                    // The release sits in finally, so the task is released even if the block
                    // throws; upstream is collected only after the block returns normally.
                    task.release()
                }
                upstream.collect(collector)
            }

            else -> {
                val ref = Text()
                upstream.collect(Pipe(ref, collector, block, 1))
            }
        }
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit, upstream: Flow<Any?>) {
        mode = 0
        this.block = block
        this.upstream = upstream
    }

    constructor(upstream: Flow<Any?>, block: suspend FlowCollector<Any?>.() -> Unit) {
        mode = 1
        this.upstream = upstream
        this.block = block
    }
}
