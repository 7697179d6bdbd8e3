/* Stand-in for a job's state while it is cancelling: keeps the root cause of the cancellation. */
package unnamed;

public final class FinishingState {
    private final Throwable rootCause;

    public FinishingState(Throwable rootCause) {
        this.rootCause = rootCause;
    }

    public Throwable rootCause() {
        return rootCause;
    }
}
