/*
 * Keeps the result, state label and saved state of a suspended call, so Suspensions.await can
 * continue from the point where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendableContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public SavedState state;

    public SuspendableContinuation(final Continuation continuation) {
        super(continuation);
    }

    // Stores the result, flags the resumed call and re-enters the suspend function.
    @Override
    public final Object resume(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Suspensions.await(null, this);
    }
}
