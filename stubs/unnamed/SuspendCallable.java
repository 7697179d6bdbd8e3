/* Stand-in: the three-argument composable body shape (Lambda3) under the name the list screens use. */
package unnamed;

public interface SuspendCallable extends Lambda3 {
}
