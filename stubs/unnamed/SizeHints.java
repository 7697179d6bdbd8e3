/*
 * Stand-in for Kotlin's collectionSizeOrDefault: size of a Collection, else the default.
 */
package unnamed;

import java.util.Collection;

public final class SizeHints {
    public static int sizeOr(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
