/*
 * Stand-in for the Compose UI node companion under the name ListScreenContent uses (= Key).
 */
package unnamed;

public final class Anchors {
    public static final NodeSetter setPolicy = Key.setMeasurePolicy;
    public static final NodeSetter setLocals = Key.setLocals;
    public static final NodeSetter setHash = Key.setKeyHash;
    public static final NodeSetter setModifier = Key.setModifier;
    public static final VerticalAlignment centerVertically = Key.centerVertically;
    public static final VerticalAlignment top = Key.top;
    public static final BoxAlignment center = Key.center;
}
