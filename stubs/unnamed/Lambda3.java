/* Stand-in for kotlin's Function3 as composable bodies use it: invoke(scope or modifier, composer, changed flags). */
package unnamed;

public interface Lambda3 {
    Object invoke(Object first, Object second, Object third);
}
