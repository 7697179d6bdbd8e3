/*
 * Stand-in for Kotlin's small intrinsic helpers: the static throwNoSuchElement, and (kind 1) the
 * start-alignment function given to a spaced arrangement: (free space, layout direction) -> offset.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public class Functions implements Function2 {
    public final byte kind;

    public Functions(byte kind) {
        this.kind = kind;
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /* Start alignment: no offset left to right, the whole free space right to left. */
    @Override
    public Object invoke(Object space, Object direction) {
        return "Rtl".equals(String.valueOf(direction)) ? space : (Object) 0;
    }
}
