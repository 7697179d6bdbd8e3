/*
 * Stand-in for a cancellable continuation: resumes its delegate once, and when cancelled resumes
 * it with the cause that getCauseException picks.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class Waiter implements ResumableTask {
    public final int resumeMode;
    public final Continuation delegate;
    private boolean resumed;

    public Waiter(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    public String getName() {
        return "CancellableContinuation";
    }

    public Throwable getCauseException(Joiner parent) {
        return parent.cancellationCause();
    }

    public void cancel(Joiner parent) {
        resumeWith(ResultKt.createFailure(getCauseException(parent)));
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // A repeat resume is dropped silently, unlike kotlinx's CancellableContinuation, which
        // throws IllegalStateException for it.
        if (resumed) return;
        resumed = true;
        delegate.resumeWith(result);
    }
}
