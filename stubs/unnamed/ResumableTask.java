/* Stand-in for a cancellable continuation of Unit that a delay scheduler resumes. */
package unnamed;

public interface ResumableTask extends Resumable {
}
