/* Stand-in for a small sample buffer; BufferPair keeps two separate ones. */
package unnamed;

public final class Buffer {
    public Buffer() {
    }
}
