/* Stand-in for kotlin's Function0 under its renamed form: a no-argument action (click, submit). */
package unnamed;

public interface Source extends kotlin.Function<Object> {
    Object invoke();
}
