/* Stand-in for small library helpers: the default mutation priority and kotlin's listOf (immutable lists). */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Dispatch {
    public static final Priority Default = Priority.Default;

    public static <T> List<T> listOfOne(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> listOfArray(T[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
