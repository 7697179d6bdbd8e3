/*
 * Stand-in for Compose's lazy-layout scroll scope: the scope value (an IndexedKey here) and the
 * list state (Repeater) that Frame.advance scrolls through; variant picks the kind of lazy layout.
 */
package unnamed;

public final class Op {
    public final IndexedKey key;
    public final Repeater repeater;
    public final int variant;

    public Op(IndexedKey key, Repeater repeater, int variant) {
        this.key = key;
        this.repeater = repeater;
        this.variant = variant;
    }
}
