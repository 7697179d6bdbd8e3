/*
 * Stand-in for Compose's TextStyle: text colour, size in sp and a shadow (glow) colour and blur.
 * 0 (or NaN for floats) means not set; merge lets the other style's set values win.
 */
package unnamed;

public class StyleSpec {
    public final long color;
    public final float fontSize;
    public final long shadowColor;
    public final float shadowBlur;

    public StyleSpec(long color, float fontSize, long shadowColor, float shadowBlur) {
        this.color = color;
        this.fontSize = fontSize;
        this.shadowColor = shadowColor;
        this.shadowBlur = shadowBlur;
    }

    public StyleSpec merge(StyleSpec other) {
        if (other == null) return this;
        return new StyleSpec(other.color != 0L ? other.color : color, Float.isNaN(other.fontSize) ? fontSize : other.fontSize,
                other.shadowColor != 0L ? other.shadowColor : shadowColor, Float.isNaN(other.shadowBlur) ? shadowBlur : other.shadowBlur);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StyleSpec)) return false;
        StyleSpec s = (StyleSpec) o;
        return s.color == color && Float.compare(s.fontSize, fontSize) == 0 && s.shadowColor == shadowColor && Float.compare(s.shadowBlur, shadowBlur) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(color, fontSize, shadowColor, shadowBlur);
    }
}
