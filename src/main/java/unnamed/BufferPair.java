/*
 * Creates two separate Buffer instances and keeps them as a pair.
 */
package unnamed;

public final class BufferPair {
    public final Buffer first;
    public final Buffer second;

    public BufferPair() {
        this.first = new Buffer();
        this.second = new Buffer();
    }
}
