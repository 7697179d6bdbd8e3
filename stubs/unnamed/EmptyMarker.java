/*
 * Stand-in for the Compose composer's empty-slot marker type; its one instance is Remembered.empty.
 */
package unnamed;

public final class EmptyMarker extends SharedObject {
    EmptyMarker() {
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
