/*
 * Stand-in for Compose's two-way Alignment: horizontal and vertical bias (-1 start/top, 0 centre).
 */
package unnamed;

public class BoxAlignment {
    public final float horizontalBias;
    public final float verticalBias;

    public BoxAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }
}
