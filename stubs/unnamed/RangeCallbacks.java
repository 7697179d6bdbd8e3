/* Stand-in: the callbacks of a range controller; the listener gets the RangeState once a range is committed. */
package unnamed;

import kotlin.jvm.functions.Function1;

public class RangeCallbacks {
    public Function1 listener;

    public Function1 onRangeChange() {
        return listener;
    }
}
