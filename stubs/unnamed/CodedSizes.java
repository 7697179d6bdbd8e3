/* Stand-in for protobuf's coded output size helpers. */
package unnamed;

public final class CodedSizes {
    public static int tagSize(int fieldNumber) {
        return varintSize(fieldNumber << 3);
    }

    /** Bytes of an unsigned 32-bit varint: 1 to 5, negative values take 5. */
    public static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
