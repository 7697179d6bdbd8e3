/*
 * A foreground style backed by a shader brush plus an alpha; it never reports a color, so its
 * paint comes only from the brush.
 */
package unnamed;

public final class BrushStyle implements ForegroundStyle {
    public final ShaderBrushValue brush;
    public final float alpha;

    public BrushStyle(ShaderBrushValue brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
    }

    @Override
    public final long getColor() {
        int flags = ColorValues.flags;
        return ColorValues.UNSPECIFIED;
    }

    @Override
    public final BrushValue getBrush() {
        return this.brush;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrushStyle)) {
            return false;
        }
        BrushStyle brushStyle = (BrushStyle) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        if (this.brush.equals(brushStyle.brush) && Float.compare(this.alpha, brushStyle.alpha) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final int hashCode() {
        // The hash is the alpha hash plus 31 times the brush hash, built from the same fields that
        // equals compares.
        return Float.hashCode(this.alpha) + (this.brush.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BrushStyle(value=" + this.brush + ", alpha=" + this.alpha + ")";
    }
}
