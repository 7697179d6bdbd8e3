/*
 * Stand-in for a flow collector under its renamed form: values go to invoke; emit is the same call
 * for callers that pass the continuation by hand.
 */
package unnamed

import kotlin.coroutines.Continuation

interface Reader {
    suspend operator fun invoke(value: Any?)

    fun emit(value: Any?, cont: Continuation<*>): Any? = runCps(cont) { invoke(value) }
}

/* A reader of a source that hands it to a block (FlowPipeline's other mode); implemented by its owner. */
interface SourceReader {
    fun read(source: Function0<Any?>, block: Function2<*, *, *>, cont: Continuation<Any?>): Any?
}

/* A collector with two suspending collect calls (ModeCollectorJob's variants); implemented by its owner. */
interface DualCollector {
    fun collectPrimary(cont: Continuation<Any?>): Any?

    fun collectSecondary(cont: Continuation<Any?>): Any?
}
