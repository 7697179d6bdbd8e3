/*
 * Stand-in for kotlin's suspend-lambda base as the renamed steps use it: invokeSuspend gets the raw
 * result (value or boxed failure); unless it suspends, its outcome resumes the completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class BaseContinuation(@JvmField val arity: Int, @JvmField val completion: Resumable?) : Resumable {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(completion: Resumable?, value: Any?): Resumable =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val r = invokeSuspend(result.value)
            if (r === COROUTINE_SUSPENDED) return
            Result.success(r)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}
