/*
 * Stand-in for Compose's Alignment.Horizontal: bias -1 start, 0 centre, 1 end.
 */
package unnamed;

public class LayoutAlignment {
    public final float bias;

    public LayoutAlignment(float bias) {
        this.bias = bias;
    }
}
