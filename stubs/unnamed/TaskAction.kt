/*
 * Stand-in for the suspend action a coroutine step runs beside a background job (the step's
 * argument): perform runs the block for a Java-style caller, giving its value or
 * COROUTINE_SUSPENDED.
 */
package unnamed

import kotlin.coroutines.Continuation

class TaskAction(private val block: suspend () -> Any?) {
    fun perform(cont: Continuation<Any?>): Any? = runCps(cont, block)
}
