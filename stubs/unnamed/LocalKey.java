/*
 * Stand-in for a Compose composition-local key: read through composer.current/consume or
 * Pool.valueOf, it gives the provided value, or defaultValue() when none is provided.
 */
package unnamed;

public class LocalKey<T> {
    private final T fallback;

    public LocalKey(T fallback) {
        this.fallback = fallback;
    }

    public T defaultValue() {
        return fallback;
    }
}
