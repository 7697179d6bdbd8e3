/*
 * A Flow2 that pairs a Cursor block with an upstream flow. The constructor used sets the mode, and
 * the two constructors differ only in argument order. In mode 1, upstream is collected into a Pipe
 * built from a fresh Text, the downstream collector and the block.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class TransformingFlow : Flow2 {

    val upstream: Flow2
    val block: suspend Cursor.() -> Unit
    val mode: Byte

    override suspend fun collect(collector: Cursor) {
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

    constructor(block: suspend Cursor.() -> Unit, upstream: Flow2) {
        mode = 0
        this.block = block
        this.upstream = upstream
    }

    constructor(upstream: Flow2, block: suspend Cursor.() -> Unit) {
        mode = 1
        this.upstream = upstream
        this.block = block
    }
}
