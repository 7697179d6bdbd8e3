/*
 * Stand-in for the Compose UI node companion: the node property setters and the common
 * alignments. Anchors and JobKey hand out these same objects.
 */
package unnamed;

public final class Key {
    public static final NodeSetter setMeasurePolicy = (n, v) -> n.policy = v;
    public static final NodeSetter setLocals = (n, v) -> n.locals = (LocalMap) v;
    public static final NodeSetter setKeyHash = (n, v) -> n.keyHash = (Integer) v;
    public static final NodeSetter setModifier = (n, v) -> n.modifier = (UiModifier) v;
    public static final VerticalAlignment top = new VerticalAlignment(-1f);
    public static final VerticalAlignment centerVertically = new VerticalAlignment(0f);
    public static final BoxAlignment center = new BoxAlignment(0f, 0f);
    public static final LayoutAlignment centerHorizontally = new LayoutAlignment(0f);
}
