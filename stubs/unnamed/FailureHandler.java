/*
 * Stand-in for a completion handler node: isCancellable and onFailure are JobEntry's two roles
 * under their handler names.
 */
package unnamed;

public abstract class FailureHandler extends JobEntry {
    public abstract boolean isCancellable();

    public abstract void onFailure(Throwable cause);

    @Override
    public final boolean isSupervisor() {
        return isCancellable();
    }

    @Override
    public final void parentCancelled(Throwable cause) {
        onFailure(cause);
    }
}
