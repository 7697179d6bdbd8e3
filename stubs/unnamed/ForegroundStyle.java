/*
 * Stand-in for Compose's TextForegroundStyle: a text's paint as a colour or a brush with alpha.
 */
package unnamed;

public interface ForegroundStyle {
    long getColor();

    BrushValue getBrush();

    float getAlpha();
}
