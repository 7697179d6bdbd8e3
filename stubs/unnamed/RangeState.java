/* Stand-in: a range being chosen, active while it is dragged, then fixed at start and end. */
package unnamed;

public class RangeState {
    public boolean active;
    public long start;
    public long end;
}
