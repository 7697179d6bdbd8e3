/* Stand-in for a job seen as a parent: the cause its children are cancelled with. */
package unnamed;

public interface ParentJob {
    Throwable cancellationCause();
}
