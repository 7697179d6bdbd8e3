/* Stand-in: the controller of a range selection; its callbacks carry the range listener. */
package unnamed;

public class RangeController {
    public final RangeCallbacks callbacks;

    public RangeController(RangeCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
