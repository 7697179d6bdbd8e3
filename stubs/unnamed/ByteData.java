/* Stand-in for protobuf's immutable byte string. */
package unnamed;

import java.util.Arrays;

public final class ByteData {
    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteData && Arrays.equals(bytes, ((ByteData) o).bytes);
    }

    @Override
    public int hashCode() {
        // This hash differs from the one protobuf's ByteString computes.
        return Arrays.hashCode(bytes);
    }
}
