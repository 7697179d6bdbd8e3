/*
 * Stand-in for a compiled suspend function, await(state): returns the state's value, suspending
 * until it is completed. Written as the state machine the compiler makes, on SuspendableContinuation.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class Suspensions {
    private Suspensions() {
    }

    public static Object await(SavedState arg, Continuation cont) {
        SuspendableContinuation c;
        if (cont instanceof SuspendableContinuation && (((SuspendableContinuation) cont).label & Integer.MIN_VALUE) != 0) {
            c = (SuspendableContinuation) cont;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SuspendableContinuation(cont);
        }
        if (c.label == 0) {
            c.state = arg;
            c.label = 1;
            synchronized (arg) {
                if (!arg.done) {
                    arg.waiters.add(c);
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
            return arg.value;
        }
        ResultKt.throwOnFailure(c.result);
        SavedState state = c.state;
        c.state = null;
        return state.value;
    }
}
