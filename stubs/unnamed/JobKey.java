/*
 * Stand-in for the Compose UI node companion under the name SettingsContent uses (= Key).
 */
package unnamed;

public final class JobKey {
    public static final NodeSetter setMeasurePolicy = Key.setMeasurePolicy;
    public static final NodeSetter setLocals = Key.setLocals;
    public static final NodeSetter setKeyHash = Key.setKeyHash;
    public static final NodeSetter setModifier = Key.setModifier;
    public static final VerticalAlignment verticalAlignment = Key.centerVertically;
    public static final LayoutAlignment defaultAlignment = Key.centerHorizontally;
}
