/*
 * Stand-in for Kotlin's collectionSizeOrDefault under the name ListScreenContent uses (= SizeHints).
 */
package unnamed;

public final class CollectionSizes {
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return SizeHints.sizeOr(items, defaultSize);
    }
}
