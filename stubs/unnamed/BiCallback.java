/* Stand-in: a two-argument callback (item, choice) that can sit in a Callback field. */
package unnamed;

public interface BiCallback extends Callback, BinaryFunction {
}
