/* Stand-in for Compose's text-field layout state: the layout and the inner and decoration boxes. */
package unnamed;

public final class LayoutInfo {
    public final TextLayout layout;
    public final Coordinates innerCoordinates;
    public final Coordinates decorationCoordinates;

    public LayoutInfo(TextLayout layout, Coordinates innerCoordinates, Coordinates decorationCoordinates) {
        this.layout = layout;
        this.innerCoordinates = innerCoordinates;
        this.decorationCoordinates = decorationCoordinates;
    }
}
