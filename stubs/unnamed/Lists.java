/* Stand-in for Kotlin's listOf helpers; the lists come from Dispatch. */
package unnamed;

import java.util.List;

public final class Lists {
    public static <T> List<T> single(T element) {
        return Dispatch.listOfOne(element);
    }

    public static <T> List<T> of(T[] elements) {
        return Dispatch.listOfArray(elements);
    }
}
