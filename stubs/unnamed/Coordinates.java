/* Stand-in for Compose's layout coordinates: gives the bounds of another box in this one's space. */
package unnamed;

public interface Coordinates {
    Range boundsOf(Coordinates source, boolean clipBounds);
}
