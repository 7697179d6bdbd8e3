/* Stand-in for kotlin's Function2 under its renamed form: a two-argument function. */
package unnamed;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
