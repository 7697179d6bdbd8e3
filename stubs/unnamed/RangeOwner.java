/* Stand-in for the owner of a selected range (a player-like holder): it keeps the range state. */
package unnamed;

public class RangeOwner {
    private final RangeState state = new RangeState();

    public RangeState rangeState() {
        return state;
    }
}
