/* Stand-in: the callbacks of a range controller; the listener gets the RangeState once a range is committed. */
package unnamed;

public class RangeCallbacks {
    public UnaryFunction listener;

    public UnaryFunction onRangeChange() {
        return listener;
    }
}
