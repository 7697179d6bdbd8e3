/* Stand-in for the UI's float rectangle; size() packs width (high 32 bits) and height (low) as float bits. */
package unnamed;

public final class Range {
    public static final Range zero = new Range(0f, 0f, 0f, 0f);

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Range(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public long size() {
        return PackedOffset.pack(right - left, bottom - top);
    }
}
