/*
 * Stand-in for Compose's offset mapping between original and transformed text. The mapping is the
 * identity; the checks only reject offsets outside the text.
 */
package unnamed;

public final class OffsetMap {
    public final int originalLength;
    public final int transformedLength;

    public OffsetMap(int originalLength, int transformedLength) {
        this.originalLength = originalLength;
        this.transformedLength = transformedLength;
    }

    public int checkOriginal(int offset) {
        return check(offset, originalLength, "original");
    }

    public int checkTransformed(int offset) {
        return check(offset, transformedLength, "transformed");
    }

    private static int check(int offset, int length, String kind) {
        if (offset < 0 || offset > length)
            throw new IllegalStateException("Offset " + offset + " is outside the " + kind + " text [0, " + length + "]");
        return offset;
    }
}
