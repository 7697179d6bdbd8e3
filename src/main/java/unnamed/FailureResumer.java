/*
 * A non-cancellable failure handler that resumes its continuation with the unit value on any
 * failure, ignoring the cause.
 */
package unnamed;

import kotlin.Unit;

public final class FailureResumer extends FailureHandler {
    public final Resumable continuation;

    public FailureResumer(Resumable continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable cause) {
        this.continuation.resume(Unit.INSTANCE);
    }
}
