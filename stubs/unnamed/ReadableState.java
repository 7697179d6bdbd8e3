/*
 * Stand-in for Compose's State: a readable value (implemented by State).
 */
package unnamed;

public interface ReadableState {
    Object getValue();
}
