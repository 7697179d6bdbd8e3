/* Stand-in for kotlin's Function1 as the screens name it: a one-argument callback (value changed, item picked). */
package unnamed;

public interface Loader extends UnaryFunction {
}
