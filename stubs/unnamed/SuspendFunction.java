/* Stand-in: the two-argument function shape (BinaryFunction) under the name the list screens use. */
package unnamed;

public interface SuspendFunction extends BinaryFunction {
}
