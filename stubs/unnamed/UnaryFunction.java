/* Stand-in for kotlin's Function1 under its renamed form: a one-argument function. */
package unnamed;

public interface UnaryFunction {
    Object invoke(Object value);
}
