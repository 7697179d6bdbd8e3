/* Stand-in for the coroutine context handed to a delay scheduler with a timeout; opaque there. */
package unnamed;

public interface ContextInfo {
}
