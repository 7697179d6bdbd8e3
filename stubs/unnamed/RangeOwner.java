/*
 * Stand-in for the owner of a selected range (a player-like holder), its range state, and the
 * controller whose callbacks carry the range listener that RangeUpdateAction reports to.
 */
package unnamed;

public class RangeOwner {
    private final RangeState state = new RangeState();

    public RangeState rangeState() {
        return state;
    }
}

/** A range being chosen: active while it is dragged, then fixed at start and end. */
class RangeState {
    public boolean active;
    public long start;
    public long end;
}

class RangeController {
    public final RangeCallbacks callbacks;

    public RangeController(RangeCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}

class RangeCallbacks {
    /** Gets the RangeState once a range is committed; may be null. */
    public UnaryFunction listener;

    public UnaryFunction onRangeChange() {
        return listener;
    }
}
