/* Stand-in for a job as other jobs and waiters see it: its cancellation cause and parent hook. */
package unnamed;

public interface Joiner {
    Throwable cancellationCause();

    void onParentCancelled(ParentJob parent);
}
