/* Stand-in for a state object that a snapshot may be asked to write. */
package unnamed;

public interface ModifiableState {
}
