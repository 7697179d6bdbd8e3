/*
 * Runs a block through owner.execute and wraps the result in an OutcomeEntry marked true. A thrown
 * error becomes a Failure that holds the error and the count the fallback block returns. State 0
 * is the first run, 1 means execute suspended and its value arrives in result, and 2 means the
 * fallback suspended after the error was saved in failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CatchingCollector(val owner: DataStoreCore,
                        val block: FallbackBlock,
                        val catchAll: Boolean,
                        completion: Continuation<Any?>?)
    : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    override fun invoke(p1: Continuation<Any?>): Any? {
        return CatchingCollector(
            owner, block, catchAll, p1).invokeSuspend(Result.success(Unit))
    }

    var state: Byte = 0
    var failure: Throwable? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (state.toInt()) {
            0, 1 -> {
                if (state.toInt() == 0) result.getOrThrow()
                // A failed attempt is paired with the count that the fallback block returns.
                val outcome: Outcome? = try {
                    val value = if (state.toInt() == 0) {
                        // This is set first, so a resume reads execute's value from result.
                        state = 1
                        owner.execute(true, block, this).also {
                            if (it === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    } else {
                        // A failed resumed result throws here and reaches the same catch as an
                        // error thrown by execute itself.
                        result.getOrThrow()
                    }
                    value as Outcome?
                } catch (e: Throwable) {
                    this.failure = e
                    state = 2
                    // If the fallback suspends, state 2 rebuilds the Failure from the saved error
                    // and the count the fallback later resumes with.
                    val count = (block.create(catchAll, this) as FallbackBlock)
                        .invokeSuspend(Result.success(Unit))
                    if (count === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    Failure(e, (count as Number).toInt())
                }
                return OutcomeEntry(outcome, true)
            }
            2 -> {
                val failure = this.failure
                val count = result.getOrThrow()
                return OutcomeEntry(Failure(failure, (count as Number).toInt()), true)
            }
            else -> {
                check(state == 0.toByte() || state == 1.toByte() || state == 2.toByte()) { "call to 'resume' before 'invoke' with coroutine" }
                return null
            }
        }
    }
}
