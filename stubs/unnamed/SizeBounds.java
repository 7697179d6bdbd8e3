/*
 * Stand-in for Compose's size modifiers (width, height, heightIn, size): bounds in dp, NaN where
 * a bound is not set.
 */
package unnamed;

public final class SizeBounds implements UiModifier {
    public final float width;
    public final float minHeight;
    public final float maxHeight;

    public SizeBounds(float width, float minHeight, float maxHeight) {
        this.width = width;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SizeBounds && java.util.Arrays.equals(new float[] {width, minHeight, maxHeight},
                new float[] {((SizeBounds) o).width, ((SizeBounds) o).minHeight, ((SizeBounds) o).maxHeight});
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] {width, minHeight, maxHeight});
    }
}
