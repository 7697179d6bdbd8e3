/* Stand-in for Compose's text-field cursor state: the x kept across a run of vertical moves. */
package unnamed;

public final class CursorState {
    public Float cachedX;
}
